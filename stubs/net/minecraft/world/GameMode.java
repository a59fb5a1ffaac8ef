// Stand-in for Minecraft 1.12.2's game modes.
package net.minecraft.world;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
