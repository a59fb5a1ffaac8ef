/*
 * Maps the game's GameMode values onto four enum constants through a static lookup table, so that
 * of returns the matching constant, or null for a mode the table does not hold.
 */
package rege.rege.minecraftmod.searchworldenhance.util;

import java.util.HashMap;

import net.minecraft.world.GameMode;

import org.jetbrains.annotations.Nullable;

import rege.rege.minecraftmod.NoMc;

public enum GamemodeNames {
	@NoMc
	S,
	@NoMc
	C,
	@NoMc
	A,
	@NoMc
	SP;

	private static final HashMap<GameMode, @NoMc GamemodeNames> MAP = new HashMap<>(4);

	static {
		MAP.put(GameMode.SURVIVAL, S);
		MAP.put(GameMode.CREATIVE, C);
		MAP.put(GameMode.ADVENTURE, A);
		// Spectator mode does not exist in every game version
		try {
			MAP.put(GameMode.SPECTATOR, SP);
		} catch (NoSuchFieldError ignored) {
		}
	}

	@NoMc
	@Nullable
	public static GamemodeNames of(GameMode mode) {
		// Gives null for a null mode and for SPECTATOR when the static block could not add it.
		return MAP.get(mode);
	}
}
