// Stand-in for Minecraft 1.12.2's world list widget (intermediary class_2848).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.font.TextRenderer;
import net.minecraft.world.level.storage.LevelSummary;

public class class_2848 {
    private final List<LevelSummary> saved;
    private final List<class_2847> field_13375 = new ArrayList<>();

    public class_2848(List<LevelSummary> saved) {
        this.saved = saved;
    }

    /** Reloads the list: one entry per saved world. */
    public void method_12215() {
        field_13375.clear();
        for (LevelSummary summary : saved) field_13375.add(new class_2847(summary));
    }

    public void render(TextRenderer textRenderer, int top) {
        for (int i = 0; i < field_13375.size(); i++) field_13375.get(i).render(textRenderer, top + 36 * i);
    }
}
