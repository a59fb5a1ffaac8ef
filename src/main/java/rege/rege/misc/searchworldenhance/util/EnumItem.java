package rege.rege.misc.searchworldenhance.util;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * Matches the one constant given, or a null target when the pattern is null; negated inverts it.
 */
public class EnumItem<T> implements MatchItem<@Nullable T> {
	@Nullable
	public final T pattern;
	public final boolean negated;

	@Contract(pure = true)
	public EnumItem(@Nullable T pattern, boolean negated) {
		this.pattern = pattern;
		this.negated = negated;
	}

	@Override
	public boolean matches(@Nullable T target) {
		return (target == pattern) != negated;
	}
}
