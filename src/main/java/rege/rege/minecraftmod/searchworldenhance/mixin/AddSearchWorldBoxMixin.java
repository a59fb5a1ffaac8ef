/*
 * Adds the search box to the world-selection screen: after init it creates a 200-wide box centred
 * horizontally at y 11 and focuses it, after each render it draws the box over the screen, and
 * after each mouse click it passes the click on. The screen title is shifted upward so it clears
 * the box.
 */
package rege.rege.minecraftmod.searchworldenhance.mixin;

import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.world.SelectWorldScreen;

import org.lwjgl.input.Keyboard;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rege.rege.minecraftmod.searchworldenhance.SearchWorldEnhanceMain;

@Mixin(SelectWorldScreen.class)
public abstract class AddSearchWorldBoxMixin extends Screen {
    /**
     * Shadowed so displaceTitle can tell the title string apart from other centred text.
     */
    @Shadow protected String title;

    @Inject(method = "init", at = @At("RETURN"))
    private void createSearchWorldBox(CallbackInfo info) {
        // Key repeat lets a held key such as backspace produce repeated key events in the box.
        Keyboard.enableRepeatEvents(true);
        SearchWorldEnhanceMain.createSearchBox(
                (SelectWorldScreen) (Object) this,
                this.textRenderer,
                this.width / 2 - 100, 11,
                200, 20
        ).setMaxLength(65536);
        SearchWorldEnhanceMain.focusSearchBox((SelectWorldScreen) (Object) this);
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void renderSearchWorldBox(CallbackInfo info) {
        SearchWorldEnhanceMain.renderSearchBox((SelectWorldScreen) (Object) this);
    }

    @Inject(method = "mouseClicked", at = @At("RETURN"))
    private void clickSearchWorldBox(int mouseX, int mouseY, int button, CallbackInfo info) {
        SearchWorldEnhanceMain.clickSearchBox((SelectWorldScreen) (Object) this, mouseX, mouseY, button);
    }

    // Moves the title up so it does not overlap the search box
    @ModifyArg(
            method = "render", index = 3, at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screen/world/SelectWorldScreen;drawCenteredString(Lnet/minecraft/client/font/TextRenderer;Ljava/lang/String;III)V",
                    ordinal = 0
            )
    )
    private int displaceTitle(TextRenderer textRenderer, String text, int centerX, int y, int color) {
        // Only the title with y above 1 moves, up by 18 pixels with a floor of 2: y 20 becomes 2,
        // y 8 becomes max(2, -10) = 2, and y 1 or any other text stays unchanged.
        return (text.equals(this.title) && y > 1) ? Math.max(2, y - 18) : y;
    }
}
