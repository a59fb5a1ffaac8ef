package rege.rege.misc.searchworldenhance.util;

/**
 * A single-method test of a target value against a stored condition.
 */
public interface MatchItem<T> {
	boolean matches(T target);
}
