/*
 * Holds a number and three flags that say which comparison outcomes count as a match.
 * SearchKeyRegistry builds these from operators such as "<=" and passes them to the registered
 * tests.
 */
package rege.rege.misc.searchworldenhance.util;

import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class NumberItem<T extends Number & Comparable<T>> implements MatchItem<@NotNull T> {
	@NotNull
	public final T pattern;
	public final boolean allowLess;
	public final boolean allowEqual;
	public final boolean allowGreater;

	public NumberItem(@NotNull T pattern, boolean allowLess, boolean allowEqual, boolean allowGreater) {
		this.pattern = pattern;
		this.allowLess = allowLess;
		this.allowEqual = allowEqual;
		this.allowGreater = allowGreater;
	}

	@Override @Contract("null -> false")
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof NumberItem)) return false;
		NumberItem<?> that = (NumberItem<?>) o;
		// Compares the flags and uses pattern.equals, so a Long 5 and an Integer 5 are not equal.
		return allowLess == that.allowLess && allowEqual == that.allowEqual && allowGreater == that.allowGreater && pattern.equals(that.pattern);
	}

	@Override
	public int hashCode() {
		return Objects.hash(pattern, allowLess, allowEqual, allowGreater);
	}

	@Override
	public boolean matches(@NotNull T target) {
		// The sign of compareTo picks the flag. For example, pattern 5 with allowLess and
		// allowEqual matches 3 and 5 but not 7; with all three flags false, nothing matches.
		var CMP = target.compareTo(pattern);
		return (allowLess && CMP < 0) || (allowEqual && CMP == 0) || (allowGreater && CMP > 0);
	}
}
