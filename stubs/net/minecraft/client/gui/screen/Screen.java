// Stand-in for Minecraft 1.12.2's screen base class: only what the mod and the start use.
package net.minecraft.client.gui.screen;

import net.minecraft.client.font.TextRenderer;

public class Screen {
    public int width;
    public int height;
    protected TextRenderer textRenderer;

    /** The host opens a screen this way: it gets the renderer and the size, then init runs. */
    public void init(TextRenderer textRenderer, int width, int height) {
        this.textRenderer = textRenderer;
        this.width = width;
        this.height = height;
        init();
    }

    public void init() {
    }

    public void tick() {
    }

    public void keyPressed(char id, int code) {
    }

    public void mouseClicked(int mouseX, int mouseY, int button) {
    }

    public void render(int mouseX, int mouseY, float delta) {
    }

    public void drawCenteredString(TextRenderer textRenderer, String text, int centerX, int y, int color) {
        textRenderer.draw(text, centerX - textRenderer.getWidth(text) / 2, y, color);
    }
}
