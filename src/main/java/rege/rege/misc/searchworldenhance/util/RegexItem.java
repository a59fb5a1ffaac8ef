/*
 * Matches a string either by substring containment or by a regular-expression search. The match is
 * optionally case-insensitive, and the result can be inverted.
 */
package rege.rege.misc.searchworldenhance.util;

import java.util.Objects;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class RegexItem implements MatchItem<@NotNull String> {
	@NotNull
	public final String pattern;
	public final boolean ignoreCase;
	public final boolean isRegex;
	public final boolean negated;

	@Contract(pure = true)
	public RegexItem(@NotNull String pattern, boolean ignoreCase, boolean isRegex, boolean negated) {
		// For plain text with ignoreCase, the pattern is lowercased once here, so matches only
		// needs to lowercase the target. Regex patterns are kept as given and use CASE_INSENSITIVE
		// instead.
		this.pattern = ignoreCase && !isRegex ? pattern.toLowerCase() : pattern;
		this.ignoreCase = ignoreCase;
		this.isRegex = isRegex;
		this.negated = negated;
	}

	@Override @Contract(value = "null -> false", pure = true)
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RegexItem)) return false;
		RegexItem that = (RegexItem) o;
		return pattern.equals(that.pattern) && ignoreCase == that.ignoreCase && isRegex == that.isRegex && negated == that.negated;
	}

	@Override
	public int hashCode() {
		return Objects.hash(pattern, ignoreCase, isRegex, negated);
	}

	@Override
	public boolean matches(@NotNull String target) {
		// The regex is compiled on every call. find() accepts a match anywhere, so "ab" matches
		// "cabd", as plain containment would.
		boolean result = isRegex ?
				(ignoreCase ? Pattern.compile(pattern, Pattern.CASE_INSENSITIVE) : Pattern.compile(pattern))
						.matcher(target).find() :
				(ignoreCase ? target.toLowerCase() : target).contains(pattern);
		// Comparing with negated inverts the result when negated is true and leaves it unchanged
		// otherwise.
		return result != negated;
	}
}
