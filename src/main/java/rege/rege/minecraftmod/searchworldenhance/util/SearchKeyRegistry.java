/*
 * Parses a comma-separated search string into a single Predicate over class_2847, using tests that
 * other code registers under text keys in four static tables: regex/text, long, enum and boolean.
 * Keys must be registered first, through the register methods, which validate them. evaluate then
 * reads each clause as key, operator and value, builds a match item from the value and ANDs in a
 * predicate that applies the registered test to that item. The returned predicates look the key up
 * again each time they are tested, so registering a key again changes the behaviour of predicates
 * already built. Malformed input gives null, and input that ends inside a clause throws
 * IndexOutOfBoundsException.
 */
package rege.rege.minecraftmod.searchworldenhance.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.minecraft.client.class_2847;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rege.rege.minecraftmod.NoMc;
import rege.rege.misc.searchworldenhance.util.BoolItem;
import rege.rege.misc.searchworldenhance.util.EnumItem;
import rege.rege.misc.searchworldenhance.util.NumberItem;
import rege.rege.misc.searchworldenhance.util.RegexItem;

public abstract class SearchKeyRegistry {
	/**
	 * These are the accepted boolean spellings. They are compared against the lowercased value, so
	 * "YES" and "T" also count.
	 */
	private static final ArrayList<@NotNull String> TRUE_STRINGS = new ArrayList<>(5);
	private static final ArrayList<@NotNull String> FALSE_STRINGS = new ArrayList<>(5);

	/**
	 * A key may sit in more than one table; evaluate uses the first table that has it, in the
	 * order regex, long, enum, bool.
	 */
	private static final HashMap<@NotNull String, @NotNull BiPredicate<@NotNull RegexItem, class_2847>> REGEX_REGISTRIES
		= new HashMap<>();
	private static final HashMap<@NotNull String, @NotNull BiPredicate<@NotNull NumberItem<Long>, class_2847>> LONG_REGISTRIES
		= new HashMap<>();
	/**
	 * The enum class is stored with the test so that evaluate can turn the value text into a
	 * constant with Enum.valueOf.
	 */
	private static final HashMap<@NotNull String, Map.Entry<Class<Enum<?>>, @NotNull BiPredicate<@NotNull EnumItem<?>, class_2847>>> ENUM_REGISTRIES
		= new HashMap<>();
	private static final HashMap<@NotNull String, @NotNull BiPredicate<@NotNull BoolItem, class_2847>> BOOL_REGISTRIES
		= new HashMap<>();

	static {
		TRUE_STRINGS.add("true");
		TRUE_STRINGS.add("yes");
		TRUE_STRINGS.add("t");
		TRUE_STRINGS.add("y");
		TRUE_STRINGS.add("1");

		FALSE_STRINGS.add("false");
		FALSE_STRINGS.add("no");
		FALSE_STRINGS.add("f");
		FALSE_STRINGS.add("n");
		FALSE_STRINGS.add("0");
	}

	@NoMc
	public static String validateKey(@NotNull String key) {
		if (key.isEmpty()) {
			throw new IllegalArgumentException("Keys must be not empty");
		}
		// The rejected characters are exactly the ones evaluate treats as the end of a key, so any
		// registered key can be read back whole.
		if (key.indexOf('-') == -1 && key.indexOf(' ') == -1 &&
			key.indexOf('=') == -1 && key.indexOf('!') == -1 &&
			key.indexOf('>') == -1 && key.indexOf('<') == -1 &&
			key.indexOf(',') == -1 && key.indexOf('/') == -1 &&
			key.indexOf('"') == -1 && key.indexOf('\\') == -1
		) {
			return key;
		}
		throw new IllegalArgumentException("Keys cannot contain space and -=!><,/\"\\");
	}

	public static void registerRegex(@NotNull String key, @NotNull BiPredicate<@NotNull RegexItem, class_2847> predicate) {
		// put replaces any test registered earlier under the same key.
		REGEX_REGISTRIES.put(validateKey(key), predicate);
	}
	public static void registerLong(@NotNull String key, @NotNull BiPredicate<@NotNull NumberItem<Long>, class_2847> predicate) {
		LONG_REGISTRIES.put(validateKey(key), predicate);
	}
	@SuppressWarnings("unchecked")
	public static <T extends Enum<T>> void registerEnum(@NotNull String key, @NotNull Class<T> clazz, @NotNull BiPredicate<@NotNull EnumItem<T>, class_2847> predicate) {
		// This read-only pair keeps the enum class together with its test; setValue always throws.
		Map.Entry<Class<T>, BiPredicate<EnumItem<T>, class_2847>> ENTRY = new Map.Entry<>() {
			@Override @Contract(pure = true) @NotNull
			public Class<T> getKey() {
				return clazz;
			}

			@Override @Contract(pure = true) @NotNull
			public BiPredicate<EnumItem<T>, class_2847> getValue() {
				return predicate;
			}

			@Override @Contract("_ -> fail")
			public BiPredicate<EnumItem<T>, class_2847> setValue(BiPredicate<EnumItem<T>, class_2847> value) {
				throw new UnsupportedOperationException();
			}
		};

		// The cast through Object drops T so the entry fits the wildcard-typed table; evaluate
		// later uses the class as a raw type.
		ENUM_REGISTRIES.put(validateKey(key), (Map.Entry<Class<Enum<?>>, BiPredicate<EnumItem<?>, class_2847>>)(Object)ENTRY);
	}
	public static void registerBool(@NotNull String key, @NotNull BiPredicate<@NotNull BoolItem, class_2847> predicate) {
		BOOL_REGISTRIES.put(validateKey(key), predicate);
	}

	@SuppressWarnings({"SuspiciousMethodCalls", "ResultOfMethodCallIgnored", "unchecked", "rawtypes"})
	@Nullable
	public static Predicate<class_2847> evaluate(@NotNull String str) throws IndexOutOfBoundsException {
		// ptr walks through str across all clauses. result stays null until the first clause is
		// parsed, and each later clause is ANDed onto it.
		int ptr = 0;
		Predicate<class_2847> result = null;
		do {
			StringBuilder sb = new StringBuilder();
			while ("- =!><,/\"\\".indexOf(str.charAt(ptr)) == -1) sb.append(str.charAt(ptr++));
			String KEY = sb.toString();
			try {
				// The key cannot contain a forbidden character, so this can only fail on an empty
				// key, for example when the input starts with "=".
				validateKey(KEY);
			} catch (IllegalArgumentException ignored) {
				return null;
			}

			if (REGEX_REGISTRIES.containsKey(KEY)) {
				boolean negated = false;
				boolean ignoreCase = true;
				boolean isRegex = false;

				boolean end = false;
				// Modifiers are read until '=' is found. '!' toggles negation, so "!!=" cancels
				// out; '-' makes the match case-sensitive; '/' makes it a regex. For example,
				// "name!/=abc" is a negated, case-insensitive regex search for abc.
				while (!end) {
					switch ("=!-/".indexOf(str.charAt(ptr))) {
						case 0 -> end = true;
						case 1 -> negated = !negated;
						case 2 -> ignoreCase = false;
						case 3 -> isRegex = true;
						default -> {
							return null;
						}
					}
					++ptr;
				}

				// Inside quotes, a backslash makes the next character literal, so \" and \\ can
				// appear in the value. A missing closing quote makes charAt throw.
				if (str.charAt(ptr) == '"') {
					++ptr;

					sb = new StringBuilder();

					boolean escaped = false;
					while (true) {
						char CURRENT = str.charAt(ptr);
						if (escaped) {
							escaped = false;
							sb.append(CURRENT);
						} else if (CURRENT == '\\') {
							escaped = true;
						} else if (CURRENT == '"') {
							++ptr;
							break;
						} else {
							sb.append(CURRENT);
						}
						++ptr;
					}

					// A quoted value must be followed by the end of input or a comma
					if (ptr < str.length()) {
						if (str.charAt(ptr) != ',') return null;
						++ptr;
					}
				} else {
					// An unquoted value runs to the next comma or to the end of the input;
					// reaching the end throws, and the catch ends the loop there. Such a value
					// therefore cannot contain a comma.
					sb = new StringBuilder();
					try {
						while (true) {
							char CURRENT = str.charAt(ptr);
							if (CURRENT == ',') {
								++ptr;
								break;
							}
							sb.append(CURRENT);
							++ptr;
						}
					} catch (IndexOutOfBoundsException ignored) {
					}
				}

				String PATTERN = sb.toString();
				// The pattern is compiled here only so that a bad regex rejects the whole string
				// now; RegexItem compiles it again on every match.
				if (isRegex) {
					try {
						Pattern.compile(PATTERN);
					} catch (PatternSyntaxException ignored) {
						return null;
					}
				}

				RegexItem ITEM = new RegexItem(PATTERN, ignoreCase, isRegex, negated);

				Predicate<class_2847> predicate = entry -> REGEX_REGISTRIES.get(KEY).test(ITEM, entry);
				// and() short-circuits, so a later clause's test runs only when the earlier
				// clauses pass.
				result = result == null ? predicate : result.and(predicate);
			} else if (LONG_REGISTRIES.containsKey(KEY)) {
				char mark = ' ';
				boolean hasEq = false;
				switch (str.charAt(ptr)) {
					case '<' -> mark = '<';
					case '=' -> mark = '=';
					case '>' -> mark = '>';
					case '!' -> mark = '!';
					default -> {
						return null;
					}
				}
				++ptr;

				if (str.charAt(ptr) == '=') {
					hasEq = true;
					++ptr;
				}

				sb = new StringBuilder();
				try {
					while (true) {
						char CURRENT = str.charAt(ptr);
						if (CURRENT == ',') {
							++ptr;
							break;
						}
						sb.append(CURRENT);
						++ptr;
					}
				} catch (IndexOutOfBoundsException ignored) {
				}

				long PATTERN;
				// parseLong rejects an empty value, spaces and numbers outside the long range, and
				// any of these gives null.
				try {
					PATTERN = Long.parseLong(sb.toString());
				} catch (NumberFormatException ignored) {
					return null;
				}

				// Operator to flags: "<=5" allows less and equal; ">5" allows greater only; "=5"
				// and "==5" allow equal; "!5" and "!=5" allow less and greater, because hasEq is
				// ignored after '!'.
				var ITEM = new NumberItem<>(
					PATTERN,
					mark == '!' || mark == '<',
					mark == '=' || (mark != '!' && hasEq),
					mark == '!' || mark == '>'
				);
				Predicate<class_2847> predicate = entry -> LONG_REGISTRIES.get(KEY).test(ITEM, entry);
				result = result == null ? predicate : result.and(predicate);
			} else if (ENUM_REGISTRIES.containsKey(KEY)) {
				boolean negated = false;
				if (str.charAt(ptr) == '!') {
					negated = true;
					++ptr;
				}
				// Only "=" and "!=" are accepted for enum keys.
				if (str.charAt(ptr) != '=') return null;
				++ptr;

				sb = new StringBuilder();
				try {
					while (true) {
						char CURRENT = str.charAt(ptr);
						if (CURRENT == ',') {
							++ptr;
							break;
						}
						sb.append(CURRENT);
						++ptr;
					}
				} catch (IndexOutOfBoundsException ignored) {
				}

				String VALUE = sb.toString();
				Enum<?> PATTERN;
				try {
					// The literal text "null" gives a null constant. Any other value must be the
					// exact constant name, or Enum.valueOf throws and the whole string is
					// rejected.
					PATTERN = "null".equals(VALUE) ? null :
						Enum.valueOf((Class) ENUM_REGISTRIES.get(KEY).getKey(), VALUE);
				} catch (IllegalArgumentException exception) {
					return null;
				}

				EnumItem<?> ITEM = new EnumItem<>(PATTERN, negated);
				Predicate<class_2847> predicate = entry -> ENUM_REGISTRIES.get(KEY).getValue().test(ITEM, entry);
				result = result == null ? predicate : result.and(predicate);
			} else if (BOOL_REGISTRIES.containsKey(KEY)) {
				if (str.charAt(ptr) != '=') return null;
				++ptr;

				sb = new StringBuilder();
				try {
					while (true) {
						char CURRENT = str.charAt(ptr);
						if (CURRENT == ',') {
							++ptr;
							break;
						}
						sb.append(CURRENT);
						++ptr;
					}
				} catch (IndexOutOfBoundsException ignored) {
				}
				// The value is lowercased to match the lowercase lists; a value in neither list
				// rejects the whole string.
				String VALUE = sb.toString().toLowerCase();

				if (TRUE_STRINGS.contains(VALUE)) {
					BoolItem ITEM = new BoolItem(true);
					Predicate<class_2847> predicate = entry -> BOOL_REGISTRIES.get(KEY).test(ITEM, entry);
					result = result == null ? predicate : result.and(predicate);
				} else if (FALSE_STRINGS.contains(VALUE)) {
					BoolItem ITEM = new BoolItem(false);
					Predicate<class_2847> predicate = entry -> BOOL_REGISTRIES.get(KEY).test(ITEM, entry);
					result = result == null ? predicate : result.and(predicate);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} while (ptr < str.length());
		return result;
	}

	@Contract("-> fail")
	private SearchKeyRegistry() {
		throw new UnsupportedOperationException();
	}
}
