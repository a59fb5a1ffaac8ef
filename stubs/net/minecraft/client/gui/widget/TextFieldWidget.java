// Stand-in for Minecraft 1.12.2's one-line text field.
package net.minecraft.client.gui.widget;

import net.minecraft.client.font.TextRenderer;

import org.lwjgl.input.Keyboard;

public class TextFieldWidget {
    public int x;
    public int y;
    private final int width;
    private final int height;
    private final TextRenderer textRenderer;
    private String text = "";
    private int cursor;
    private int maxLength = 32;
    private boolean focused;
    private boolean focusUnlocked = true;
    private int focusedTicks;

    public TextFieldWidget(int id, TextRenderer textRenderer, int x, int y, int width, int height) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = this.text.length();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setText(text);
    }

    public void setFocused(boolean focused) {
        if (focused && !this.focused) focusedTicks = 0;
        this.focused = focused;
    }

    public void setFocusUnlocked(boolean focusUnlocked) {
        this.focusUnlocked = focusUnlocked;
    }

    public boolean isFocused() {
        return focused;
    }

    public void tick() {
        ++focusedTicks;
    }

    /**
     * A click inside focuses the box, one outside unfocuses it unless focus is locked; a left click
     * inside the focused box puts the caret before the character clicked.
     */
    public boolean method_920(int mouseX, int mouseY, int button) {
        boolean inside = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        if (focusUnlocked) setFocused(inside);
        if (!inside || !focused || button != 0) return false;
        cursor = 0;
        while (cursor < text.length() && textRenderer.getWidth(text.substring(0, cursor + 1)) <= mouseX - x) ++cursor;
        return true;
    }

    /** Backspace deletes before the caret; any other printable character is typed at the caret. */
    public boolean keyPressed(char id, int code) {
        if (!focused) return false;
        if (code == Keyboard.KEY_BACK) {
            if (cursor > 0) text = text.substring(0, cursor - 1) + text.substring(cursor--);
            return true;
        }
        if (id < ' ' || id == 127) return false;
        if (text.length() < maxLength) text = text.substring(0, cursor) + id + text.substring(cursor++);
        return true;
    }

    /** Draws the text, with a caret that blinks every 6 ticks while focused. */
    public void render() {
        boolean caret = focused && focusedTicks / 6 % 2 == 0;
        textRenderer.draw(caret ? text.substring(0, cursor) + "_" + text.substring(cursor) : text, x, y, 0xE0E0E0);
    }
}
