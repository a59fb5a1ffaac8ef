// Stand-in for Minecraft 1.12.2's main class, doing the host's part and no more: it opens the world
// selection screen (400 x 240) on the worlds of a file (one a line: folder;display name;last played
// ms;game mode;commands;hardcore), types a text one key at a time (a backspace character as key 14),
// ticks and renders once: the printed strings (x,y text) are the screen, its worlds those left.
// Run it with the stand-in loader as the system class loader, which loads the mod first.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gui.screen.world.SelectWorldScreen;
import net.minecraft.world.GameMode;
import net.minecraft.world.level.storage.LevelSummary;

import org.lwjgl.input.Keyboard;

public class Main {
    public static void main(String[] args) throws IOException {
        List<LevelSummary> saved = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.split(";");
            saved.add(new LevelSummary(f[0], f[1], Long.parseLong(f[2]), GameMode.valueOf(f[3]),
                    Boolean.parseBoolean(f[4]), Boolean.parseBoolean(f[5])));
        }
        SelectWorldScreen screen = new SelectWorldScreen(saved);
        screen.init(new TextRenderer(System.out), 400, 240);
        for (char c : (args.length > 1 ? args[1] : "").toCharArray()) screen.keyPressed(c, c == '\b' ? Keyboard.KEY_BACK : 0);
        screen.tick();
        screen.render(0, 0, 0);
    }
}
