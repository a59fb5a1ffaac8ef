/*
 * Holds one search text field per world-selection screen and registers the search keys used to
 * filter world entries. Mixins create the box during screen init, then forward render, tick, click
 * and key events to it through the static helpers here, which look the box up by screen in a
 * shared weak map. Filtering removes non-matching entries from the widget's entry list in place.
 * Most helpers return false or null instead of acting when no box has been created for the screen.
 */
package rege.rege.minecraftmod.searchworldenhance;

import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.class_2847;
import net.minecraft.client.class_2848;
import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gui.screen.world.SelectWorldScreen;
import net.minecraft.client.gui.widget.TextFieldWidget;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

import rege.rege.minecraftmod.searchworldenhance.mixin.WorldListEntryAccessor;
import rege.rege.minecraftmod.searchworldenhance.mixin.WorldListWidgetAccessor;
import rege.rege.minecraftmod.searchworldenhance.util.GamemodeNames;
import rege.rege.minecraftmod.searchworldenhance.util.SearchKeyRegistry;

public class SearchWorldEnhanceMain implements ClientModInitializer {
    public static final Logger LOGGER = LogManager.getLogger(SearchWorldEnhanceMain.class);

    /**
     * Weak keys let a screen's box be dropped once the screen is no longer referenced; a second
     * createSearchBox for the same screen replaces the earlier box.
     */
    private static final WeakHashMap<@NotNull SelectWorldScreen, TextFieldWidget> SEARCH_BOXES = new WeakHashMap<>();
    /**
     * Passed as the widget id to every search box created.
     */
    public static final int SEARCH_BOX_ID = 305_915_250;

    static {
        // Each key pairs a name with a lambda that applies the parsed matcher to one LevelSummary
        // value read through WorldListEntryAccessor, so entries must be class_2847 instances
        // carrying that accessor.
        SearchKeyRegistry.registerRegex("worldname",
                (pat, entry) -> pat.matches(((WorldListEntryAccessor) entry).getLevelSummary().getDisplayName()));
        SearchKeyRegistry.registerRegex("worlddirname",
                (pat, entry) -> pat.matches(((WorldListEntryAccessor) entry).getLevelSummary().getFileName()));
        SearchKeyRegistry.registerLong("lastplayed",
                (num, entry) -> num.matches(((WorldListEntryAccessor) entry).getLevelSummary().getLastPlayed()));
        // The raw value from method_261 is converted with GamemodeNames.of before it is handed to
        // the enum matcher.
        SearchKeyRegistry.registerEnum("gamemode", GamemodeNames.class,
                (ename, entry) -> ename.matches(GamemodeNames.of(
                        ((WorldListEntryAccessor) entry).getLevelSummary().method_261()
                )));
        SearchKeyRegistry.registerBool("commands",
                (b, entry) -> b.matches(((WorldListEntryAccessor) entry).getLevelSummary().cheatsEnabled()));
        SearchKeyRegistry.registerBool("hardcore",
                (b, entry) -> b.matches(((WorldListEntryAccessor) entry).getLevelSummary().isHardcore()));
    }

    /**
     * Returns a new widget already registered under the screen so the other helpers can find it;
     * the caller sets further options, such as max length, on the returned box.
     */
    @Contract("_, _, _, _, _, _ -> new")
    public static TextFieldWidget createSearchBox(@NotNull SelectWorldScreen screen, TextRenderer tr, int x, int y, int width, int height) {
        TextFieldWidget BOX = new TextFieldWidget(SEARCH_BOX_ID, tr, x, y, width, height);
        SEARCH_BOXES.put(screen, BOX);
        return BOX;
    }

    /**
     * Unlike the other lookups this one has no null check, so createSearchBox must already have
     * run for the screen.
     */
    public static String getSearchBoxString(@NotNull SelectWorldScreen screen) {
        return SEARCH_BOXES.get(screen).getText();
    }

    /**
     * Returns false without effect when no box has been created for the screen.
     */
    public static boolean setSearchBoxString(@NotNull SelectWorldScreen screen, String str) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        if (BOX == null) return false;
        BOX.setText(str);
        return true;
    }

    public static boolean setSearchBoxMaxLength(@NotNull SelectWorldScreen screen, int length) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        if (BOX == null) return false;
        BOX.setMaxLength(length);
        return true;
    }

    /**
     * Boxed so a missing box is reported as null rather than as a coordinate.
     */
    public static Integer getSearchBoxX(@NotNull SelectWorldScreen screen) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        return BOX == null ? null : BOX.x;
    }

    public static Integer getSearchBoxY(@NotNull SelectWorldScreen screen) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        return BOX == null ? null : BOX.y;
    }

    public static boolean renderSearchBox(@NotNull SelectWorldScreen screen) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        if (BOX == null) return false;
        BOX.render();
        return true;
    }

    public static boolean tickSearchBox(@NotNull SelectWorldScreen screen) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        if (BOX == null) return false;
        BOX.tick();
        return true;
    }

    /**
     * Disabling focus unlocking keeps the box focused even when a click lands outside it, so key
     * presses keep reaching it.
     */
    public static boolean focusSearchBox(@NotNull SelectWorldScreen screen) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        if (BOX == null) return false;
        BOX.setFocused(true);
        BOX.setFocusUnlocked(false);
        return true;
    }

    /**
     * False both when the box is unfocused and when none exists.
     */
    public static boolean isSearchBoxFocused(@NotNull SelectWorldScreen screen) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        return BOX != null && BOX.isFocused();
    }

    /**
     * Delegates to the widget's method_920 and reports false when there is no box.
     */
    public static boolean clickSearchBox(@NotNull SelectWorldScreen screen, int mouseX, int mouseY, int button) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        return BOX != null && BOX.method_920(mouseX, mouseY, button);
    }

    public static boolean typeOnSearchBox(@NotNull SelectWorldScreen screen, char id, int code) {
        TextFieldWidget BOX = SEARCH_BOXES.get(screen);
        return BOX != null && BOX.keyPressed(id, code);
    }

    // Keeps only the entries that match the predicate
    public static void refilterWorldList(class_2848 worldList, @NotNull Predicate<class_2847> predicate) {
        ((WorldListWidgetAccessor) worldList).getWorldEntryList().removeIf(predicate.negate());
    }

    /**
     * Setup lives in the static initializer instead, which runs once when the JVM first
     * initializes this class.
     */
    @Contract(pure = true)
    @Override
    public void onInitializeClient() {
        // NO OP
    }
}
