/*
 * Checks the query language of the mod's keys on three made-up entries, listing as joined folder
 * letters ("ac") the entries each query keeps. A query is comma-separated terms of key, operator
 * and value that must all hold; a rejected key, operator or value gives null, and a term cut off
 * early throws IndexOutOfBoundsException.
 */
package rege.rege.minecraftmod.searchworldenhance.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.class_2847;
import net.minecraft.world.GameMode;
import net.minecraft.world.level.storage.LevelSummary;

import org.junit.jupiter.api.Test;

import rege.rege.minecraftmod.searchworldenhance.mixin.WorldListEntryAccessor;

/** The query rules behind the keys that the mod registers, on entries of the stand-in game. */
class SearchKeyRegistryTest {
    /**
     * Chosen so the cases split: only b's name holds quotes and a comma, lower-case "lab" is only
     * in c, last played runs 4, 5, 6, and the flags differ.
     */
    static final List<class_2847> ENTRIES = List.of(
            entry("a", "Alpha Lab", 4, GameMode.SURVIVAL, false, true),
            entry("b", "beta \"q\", x", 5, GameMode.CREATIVE, true, false),
            entry("c", "Gamma lab", 6, GameMode.SPECTATOR, true, true));

    static class_2847 entry(String dir, String name, long lastPlayed, GameMode mode, boolean commands, boolean hardcore) {
        return new class_2847(new LevelSummary(dir, name, lastPlayed, mode, commands, hardcore));
    }

    /** The folders of the entries that the query keeps. */
    static String keep(String query) {
        Predicate<class_2847> predicate = SearchKeyRegistry.evaluate(query);
        assertNotNull(predicate, query);
        List<String> kept = new ArrayList<>();
        for (class_2847 entry : ENTRIES) {
            if (predicate.test(entry)) kept.add(((WorldListEntryAccessor) entry).getLevelSummary().getFileName());
        }
        return String.join("", kept);
    }

    @Test
    void textFlags() {
        // = is a case-insensitive substring match, ! negates and !! cancels; - makes it
        // case-sensitive, so "-=lab" keeps only c; / makes it a regex, case-insensitive unless -
        // is added. A regex that does not compile, or a number operator, gives null.
        assertEquals("ac", keep("worldname=LAB"));
        assertEquals("b", keep("worldname!=lab"));
        assertEquals("ac", keep("worldname!!=lab"));
        assertEquals("c", keep("worldname-=lab"));
        assertEquals("ab", keep("worldname-!=lab"));
        assertEquals("ac", keep("worldname/=^[ag].*lab$"));
        assertEquals("c", keep("worldname-/=^G.*lab$"));
        assertEquals("a", keep("worlddirname=a"));
        assertNull(SearchKeyRegistry.evaluate("worldname/=(lab"));
        assertNull(SearchKeyRegistry.evaluate("worldname<=lab"));
    }

    @Test
    void quotedValues() {
        // Inside quotes \" is a quote and a comma is part of the value, so "q", (with its space)
        // is found in b's name.
        assertEquals("b", keep("worldname=\"\\\"q\\\", \""));
        assertEquals("b", keep("worldname=\"Q\",commands=1"));
        // Only a comma may follow a closing quote; a quote never closed runs past the end.
        assertNull(SearchKeyRegistry.evaluate("worldname=\"q\"x"));
        assertThrows(IndexOutOfBoundsException.class, () -> SearchKeyRegistry.evaluate("worldname=\"q"));
    }

    @Test
    void numberOperators() {
        // ! and != both mean not equal; a non-number or an unknown operator gives null.
        assertEquals("a", keep("lastplayed<5"));
        assertEquals("ab", keep("lastplayed<=5"));
        assertEquals("c", keep("lastplayed>5"));
        assertEquals("bc", keep("lastplayed>=5"));
        assertEquals("b", keep("lastplayed=5"));
        assertEquals("ac", keep("lastplayed!5"));
        assertEquals("ac", keep("lastplayed!=5"));
        assertNull(SearchKeyRegistry.evaluate("lastplayed>five"));
        assertNull(SearchKeyRegistry.evaluate("lastplayed/5"));
    }

    @Test
    void gameModes() {
        // Modes go by short names such as C and SP, not "creative"; null matches no entry here;
        // only != negates.
        assertEquals("b", keep("gamemode=C"));
        assertEquals("ac", keep("gamemode!=C"));
        assertEquals("c", keep("gamemode=SP"));
        assertEquals("", keep("gamemode=null"));
        assertEquals("abc", keep("gamemode!=null"));
        assertNull(SearchKeyRegistry.evaluate("gamemode=creative"));
        assertNull(SearchKeyRegistry.evaluate("gamemode!C"));
        assertNull(GamemodeNames.of(null));
    }

    @Test
    void boolWords() {
        // Words such as YES, True, f and 0 work in any case; other words or != give null.
        assertEquals("bc", keep("commands=YES"));
        assertEquals("a", keep("commands=f"));
        assertEquals("ac", keep("hardcore=True"));
        assertEquals("b", keep("hardcore=0"));
        assertNull(SearchKeyRegistry.evaluate("hardcore=maybe"));
        assertNull(SearchKeyRegistry.evaluate("hardcore!=1"));
    }

    @Test
    void termsAndMalformedQueries() {
        // a lacks commands and b lacks hardcore, so only c holds all three terms.
        assertEquals("c", keep("commands=1,hardcore=1,lastplayed>4"));
        assertNull(SearchKeyRegistry.evaluate("unknown=1"));
        assertNull(SearchKeyRegistry.evaluate("=lab"));
        assertNull(SearchKeyRegistry.evaluate("worldname,hardcore=1"));
        assertThrows(IndexOutOfBoundsException.class, () -> SearchKeyRegistry.evaluate("worldname"));
        assertThrows(IndexOutOfBoundsException.class, () -> SearchKeyRegistry.evaluate(""));
    }
}
