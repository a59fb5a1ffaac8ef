// Stand-in for Minecraft 1.12.2's world selection screen: it lists the saved worlds it is made with.
package net.minecraft.client.gui.screen.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.ClientException;
import net.minecraft.client.class_2848;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.world.level.storage.LevelSummary;

public class SelectWorldScreen extends Screen {
    protected String title = "Select World";
    private final List<LevelSummary> saved;
    private final List<LevelSummary> worlds = new ArrayList<>();
    private class_2848 field_13358;

    public SelectWorldScreen(List<LevelSummary> saved) {
        this.saved = saved;
    }

    private void loadWorlds() throws ClientException {
        worlds.clear();
        worlds.addAll(saved);
    }

    @Override
    public void init() {
        try {
            loadWorlds();
        } catch (ClientException e) {
            throw new IllegalStateException(e);
        }
        field_13358 = new class_2848(worlds);
        field_13358.method_12215();
    }

    @Override // the screen's own click handling, here that of the base screen
    public void mouseClicked(int mouseX, int mouseY, int button) {
        super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(int mouseX, int mouseY, float delta) {
        // Only the list and title are drawn; the game's screen also draws its buttons.
        field_13358.render(textRenderer, 36);
        this.drawCenteredString(textRenderer, title, width / 2, 20, 0xFFFFFF);
    }
}
