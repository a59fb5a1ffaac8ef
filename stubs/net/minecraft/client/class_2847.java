// Stand-in for Minecraft 1.12.2's world list entry (intermediary class_2847).
package net.minecraft.client;

import net.minecraft.client.font.TextRenderer;
import net.minecraft.world.level.storage.LevelSummary;

public class class_2847 {
    private final LevelSummary field_13365;

    public class_2847(LevelSummary summary) {
        this.field_13365 = summary;
    }

    public void render(TextRenderer textRenderer, int y) {
        // x is fixed at 32; the game's entry is passed x.
        textRenderer.draw(field_13365.getDisplayName(), 32, y, 0xFFFFFF);
        textRenderer.draw(field_13365.getFileName(), 32, y + 12, 0x808080);
    }
}
