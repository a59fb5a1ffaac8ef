/*
 * Drives one SelectWorldScreen through the mod's jobs: each test opens it with init, types through
 * keyPressed, clicks, ticks and reads what render prints as "x,y text" lines. StubClassLoader
 * starts Mixin and runs the client entrypoint on the first game or mod class it loads, so the
 * mixins and the registered search keys are in place before any test runs. Filtered entries are
 * read back through the mod's accessor interfaces, and the static box helpers of
 * SearchWorldEnhanceMain act on the screen's search box, which exists only after init.
 */
package rege.rege.minecraftmod.searchworldenhance;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.stub.StubClassLoader;
import net.minecraft.client.class_2847;
import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gui.screen.world.SelectWorldScreen;
import net.minecraft.world.GameMode;
import net.minecraft.world.level.storage.LevelSummary;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import rege.rege.minecraftmod.searchworldenhance.mixin.SelectWorldScreenAccessor;
import rege.rege.minecraftmod.searchworldenhance.mixin.WorldListEntryAccessor;
import rege.rege.minecraftmod.searchworldenhance.mixin.WorldListWidgetAccessor;
import rege.rege.minecraftmod.searchworldenhance.util.SearchKeyRegistry;

/** One test a job of the mod, run through the stand-in loader with the mixins applied. */
class SearchWorldEnhanceJobsTest {
    /**
     * Picked for the filters: only the two "Creative" names contain "Cre", none contains
     * lower-case "cre", only spec is hardcore and played after 1720, and only survival1 and
     * creative1 hold a 1.
     */
    static final List<LevelSummary> WORLDS = List.of(
            new LevelSummary("survival1", "Survival Island", 1700, GameMode.SURVIVAL, false, true),
            new LevelSummary("creative1", "Creative Lab", 1600, GameMode.CREATIVE, true, false),
            new LevelSummary("adv", "adventure Map", 900, GameMode.ADVENTURE, false, false),
            new LevelSummary("spec", "Creative Watch", 1750, GameMode.SPECTATOR, true, true));

    final ByteArrayOutputStream drawn = new ByteArrayOutputStream();
    final SelectWorldScreen screen = new SelectWorldScreen(WORLDS);

    void open() {
        screen.init(new TextRenderer(new PrintStream(drawn, true)), 400, 240);
    }

    String render() {
        drawn.reset();
        screen.render(0, 0, 0);
        return drawn.toString();
    }

    void type(String text) {
        for (char c : text.toCharArray()) screen.keyPressed(c, c == '\b' ? Keyboard.KEY_BACK : 0);
    }

    static List<class_2847> entries(SelectWorldScreen screen) throws ReflectiveOperationException {
        // Looked up by name, as an interface nested in TickSearchWorldBoxMixin, and called on the
        // screen by reflection; the widget's entry list is the filtered list.
        Object widget = Class.forName("rege.rege.minecraftmod.searchworldenhance.mixin.TickSearchWorldBoxMixin$SelectWorldScreenAccessor")
                .getMethod("getWorldListWidget").invoke(screen);
        return ((WorldListWidgetAccessor) widget).getWorldEntryList();
    }

    static List<String> names(SelectWorldScreen screen) throws ReflectiveOperationException {
        List<String> names = new ArrayList<>();
        for (class_2847 entry : entries(screen)) names.add(((WorldListEntryAccessor) entry).getLevelSummary().getDisplayName());
        return names;
    }

    @Test
    void loadCallsTheEntrypointThatRegistersTheSixKeys() {
        // One entrypoint, already initialised by the loader; a non-null predicate for each query
        // shows each of the six keys was registered.
        assertEquals(1, StubClassLoader.ENTRYPOINTS.size());
        assertInstanceOf(SearchWorldEnhanceMain.class, StubClassLoader.ENTRYPOINTS.get(0));
        for (String query : new String[]{"worldname=a", "worlddirname=a", "lastplayed>0", "gamemode=S", "commands=1", "hardcore=0"}) {
            assertNotNull(SearchKeyRegistry.evaluate(query), query);
        }
    }

    @Test
    void initMakesTheFocusedBoxThatRendersTicksAndTakesClicks() {
        open();
        assertEquals(100, SearchWorldEnhanceMain.getSearchBoxX(screen));
        assertEquals(11, SearchWorldEnhanceMain.getSearchBoxY(screen));
        assertTrue(Keyboard.areRepeatEventsEnabled());
        // This click is outside the box at 100,11, yet the box stays focused, so its focus is
        // locked.
        screen.mouseClicked(0, 0, 0);
        assertTrue(SearchWorldEnhanceMain.isSearchBoxFocused(screen), "focus is locked");
        type("Cre");
        // Worked example: the click is 6 pixels right of the box's x and each character measures
        // 6, so "C" (6) fits and "Cr" (12) does not; the caret lands at 1, drawn as C_re.
        screen.mouseClicked(100 + 6, 15, 0);
        assertTrue(render().endsWith("100,11 C_re\n"), "the click moves the caret");
        // The caret shows while focusedTicks / 6 is even; after six ticks 6 / 6 = 1, so no caret
        // is drawn.
        for (int i = 0; i < 6; i++) screen.tick();
        assertTrue(render().endsWith("100,11 Cre\n"), "ticks make the caret blink");
        // The text is cut to 65536, so the mod raised the box's limit above the text field's
        // default of 32.
        SearchWorldEnhanceMain.setSearchBoxString(screen, "x".repeat(70000));
        assertEquals(65536, SearchWorldEnhanceMain.getSearchBoxString(screen).length());
    }

    @Test
    void titleMovesUpAndTheWorldsStay() {
        open();
        // "Select World" is 12 characters at 6 each, 72 wide, centred on 200, so it starts at 164;
        // y 2 instead of the screen's 20 shows the mod moved it. The list still draws first from
        // top 36, 36 pixels an entry, folder 12 below the name.
        String drawn = render();
        assertTrue(drawn.contains("164,2 Select World\n"), drawn);
        assertTrue(drawn.startsWith("32,36 Survival Island\n32,48 survival1\n32,72 Creative Lab\n"), drawn);
    }

    @Test
    void typingFiltersByNameAndBackspaceWidens() throws ReflectiveOperationException {
        open();
        type("Cre");
        assertEquals(List.of("Creative Lab", "Creative Watch"), names(screen));
        // After three backspaces, "cre" keeps nothing: the plain name match keeps case, unlike the
        // worldname key.
        type("\b\b\bcre");
        assertEquals(List.of(), names(screen), "the name match is case-sensitive");
        type("\b\b\b");
        assertEquals(4, names(screen).size());
    }

    @Test
    void queryKeysAreOredWithTheNameMatch() throws ReflectiveOperationException {
        open();
        // No name contains the whole text, so only the query counts; both terms must hold, and
        // only spec is hardcore with 1750 > 1720.
        type("hardcore=yes,lastplayed>1720");
        assertEquals(List.of("Creative Watch"), names(screen));
        // Only the last character is typed, as in the other checks; "nokey" is not registered, so
        // evaluate gives null and only the name match applies, which nothing meets.
        SearchWorldEnhanceMain.setSearchBoxString(screen, "nokey=ye");
        type("s");
        assertEquals(List.of(), names(screen), "a malformed query leaves the name match alone");
    }

    @Test
    void keysRegisteredByOtherModsAreEvaluated() throws ReflectiveOperationException {
        // With "=", the value 1 is found in the folders survival1 and creative1, so those two
        // remain.
        SearchKeyRegistry.registerRegex("testdir", (pat, entry) -> pat.matches(((WorldListEntryAccessor) entry).getLevelSummary().getFileName()));
        open();
        type("testdir=1");
        assertEquals(List.of("Survival Island", "Creative Lab"), names(screen));
        class_2847 entry = new class_2847(WORLDS.get(0));
        // The same key under several kinds: evaluate uses regex over long over enum over bool, so
        // 1 read as a game mode gives null instead of falling back to bool. Here bool reads 1 as
        // true and tests it against false, so the entry is rejected.
        SearchKeyRegistry.registerBool("order", (b, e) -> b.matches(false));
        assertFalse(SearchKeyRegistry.evaluate("order=1").test(entry));
        SearchKeyRegistry.registerEnum("order", GameMode.class, (g, e) -> true);
        assertNull(SearchKeyRegistry.evaluate("order=1"), "enum comes before bool");
        SearchKeyRegistry.registerLong("order", (num, e) -> num.matches(1L));
        assertTrue(SearchKeyRegistry.evaluate("order=1").test(entry), "long comes before enum");
        SearchKeyRegistry.registerRegex("order", (pat, e) -> pat.matches("x"));
        assertFalse(SearchKeyRegistry.evaluate("order=1").test(entry), "regex comes first");
        SearchKeyRegistry.registerRegex("order", (pat, e) -> pat.matches("1"));
        assertTrue(SearchKeyRegistry.evaluate("order=1").test(entry), "registering again replaces");
        // Keys must be non-empty and free of spaces and of the query's operator, comma, quote and
        // backslash characters; a valid key comes back unchanged.
        for (String bad : new String[]{"", "a b", "a-b", "a=b", "a!b", "a>b", "a<b", "a,b", "a/b", "a\"b", "a\\b"}) {
            assertThrows(IllegalArgumentException.class, () -> SearchKeyRegistry.validateKey(bad), bad);
        }
        assertEquals("ok", SearchKeyRegistry.validateKey("ok"));
    }

    @Test
    void boxCallsAnswerFalseOrNullForAScreenWithNoBox() {
        assertFalse(SearchWorldEnhanceMain.setSearchBoxString(screen, "a"));
        assertFalse(SearchWorldEnhanceMain.setSearchBoxMaxLength(screen, 1));
        assertNull(SearchWorldEnhanceMain.getSearchBoxX(screen));
        assertNull(SearchWorldEnhanceMain.getSearchBoxY(screen));
        assertFalse(SearchWorldEnhanceMain.renderSearchBox(screen));
        assertFalse(SearchWorldEnhanceMain.tickSearchBox(screen));
        assertFalse(SearchWorldEnhanceMain.focusSearchBox(screen));
        assertFalse(SearchWorldEnhanceMain.isSearchBoxFocused(screen));
        assertFalse(SearchWorldEnhanceMain.clickSearchBox(screen, 150, 15, 0));
        assertFalse(SearchWorldEnhanceMain.typeOnSearchBox(screen, 'a', 0));
    }

    @Test
    void accessorsApplyToTheGameClasses() throws Exception {
        open();
        SelectWorldScreenAccessor accessor = (SelectWorldScreenAccessor) screen;
        // getWorlds gives the screen's own list: after clearing, loadWorlds refills it from the
        // saved worlds, and the entries wrap those same summary objects.
        accessor.getWorlds().clear();
        accessor.invokeLoadWorlds();
        assertEquals(WORLDS, accessor.getWorlds());
        assertSame(WORLDS.get(3), ((WorldListEntryAccessor) entries(screen).get(3)).getLevelSummary());
    }
}
