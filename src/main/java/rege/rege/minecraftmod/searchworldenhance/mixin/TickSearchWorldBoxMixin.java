/*
 * Filters the world list as the user types. Both injections target Screen because tick and
 * keyPressed are declared there, so each first checks that the instance is a SelectWorldScreen. On
 * a key press with the search box focused, the key goes to the box, the list is emptied and
 * refilled, and then only entries whose display name contains the box text or that satisfy the
 * parsed query are kept.
 */
package rege.rege.minecraftmod.searchworldenhance.mixin;

import java.util.function.Predicate;

import net.minecraft.client.class_2847;
import net.minecraft.client.class_2848;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.world.SelectWorldScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rege.rege.minecraftmod.searchworldenhance.SearchWorldEnhanceMain;
import rege.rege.minecraftmod.searchworldenhance.util.SearchKeyRegistry;

@Mixin(Screen.class)
public abstract class TickSearchWorldBoxMixin {
    @Inject(method = "tick", at = @At("RETURN"))
    private void tick(CallbackInfo info) {
        if((Object) this instanceof SelectWorldScreen) {
            SearchWorldEnhanceMain.tickSearchBox((SelectWorldScreen) (Object) this);
        }
    }

    /**
     * Injected at RETURN, so the screen's own key handling has already run before the box receives
     * the key.
     */
    @Inject(method = "keyPressed", at = @At("RETURN"))
    private void pressKey(char id, int code, CallbackInfo info) {
        if((Object) this instanceof SelectWorldScreen && SearchWorldEnhanceMain.isSearchBoxFocused((SelectWorldScreen) (Object) this)) {
            SearchWorldEnhanceMain.typeOnSearchBox((SelectWorldScreen) (Object) this, id, code);
            // The cast to the accessor holds only after the instanceof check, since the accessor
            // is applied to SelectWorldScreen alone.
            class_2848 WIDGET = ((SelectWorldScreenAccessor) this).getWorldListWidget();
            // Clear the list, then reload all worlds before filtering
            SearchWorldEnhanceMain.refilterWorldList(
                    WIDGET,
                    entry -> false
            );
            WIDGET.method_12215();
            // The box text is read after typeOnSearchBox, so it includes the key just pressed; an
            // empty box matches every display name through contains("").
            Predicate<class_2847> predicate = entry -> ((WorldListEntryAccessor) entry).getLevelSummary().getDisplayName().contains(
                        SearchWorldEnhanceMain.getSearchBoxString((SelectWorldScreen) (Object) this)
            );
            // If evaluate returns null or throws IndexOutOfBoundsException, only the display-name
            // test decides which entries stay.
            try {
                Predicate<class_2847> queryPredicate = SearchKeyRegistry.evaluate(
                        SearchWorldEnhanceMain.getSearchBoxString((SelectWorldScreen) (Object) this)
                );
                if(queryPredicate != null) predicate = predicate.or(queryPredicate);
            } catch(IndexOutOfBoundsException e) {
            }
            SearchWorldEnhanceMain.refilterWorldList(WIDGET, predicate);
        }
    }

    @Mixin(SelectWorldScreen.class)
    private interface SelectWorldScreenAccessor {
        @Accessor("field_13358") class_2848 getWorldListWidget();
    }
}
