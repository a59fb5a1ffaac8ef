// Stand-in for Minecraft 1.12.2's text renderer: it "draws" a string by printing it with its x and y.
package net.minecraft.client.font;

import java.io.PrintStream;

public class TextRenderer {
    private final PrintStream out;

    public TextRenderer(PrintStream out) {
        this.out = out;
    }

    public void draw(String text, int x, int y, int color) {
        out.println(x + "," + y + " " + text);
    }

    public int getWidth(String text) {
        return 6 * text.length();
    }
}
