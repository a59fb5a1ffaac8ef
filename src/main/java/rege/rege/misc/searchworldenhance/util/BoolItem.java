/*
 * Matches a Boolean target equal to the fixed pattern; the target is unboxed for the comparison,
 * so a null target throws.
 */
package rege.rege.misc.searchworldenhance.util;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class BoolItem implements MatchItem<@NotNull Boolean> {
	public final boolean pattern;

	@Contract(pure = true)
	public BoolItem(boolean pattern) {
		this.pattern = pattern;
	}

	@Override
	public boolean matches(@NotNull Boolean target) {
		return target == pattern;
	}
}
