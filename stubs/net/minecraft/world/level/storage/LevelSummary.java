// Stand-in for Minecraft 1.12.2's summary of one saved world.
package net.minecraft.world.level.storage;

import net.minecraft.world.GameMode;

/**
 * Holds a saved world's names, last-played time, game mode, and cheat and hardcore flags, fixed at
 * construction.
 */
public class LevelSummary {
    private final String fileName;
    private final String displayName;
    private final long lastPlayed;
    private final GameMode gameMode;
    private final boolean cheats;
    private final boolean hardcore;

    public LevelSummary(String fileName, String displayName, long lastPlayed, GameMode gameMode, boolean cheats, boolean hardcore) {
        this.fileName = fileName;
        this.displayName = displayName;
        this.lastPlayed = lastPlayed;
        this.gameMode = gameMode;
        this.cheats = cheats;
        this.hardcore = hardcore;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    public GameMode method_261() {
        return gameMode;
    }

    public boolean cheatsEnabled() {
        return cheats;
    }

    public boolean isHardcore() {
        return hardcore;
    }
}
