/*
 * Exercises the roleplaycraft command and the config parsing behind it through the shared host. It
 * covers setting, reading and resetting values, the refusal messages for bad input, tab
 * completion, and RPCConfig.parseValue and parseListInput called directly. Each test starts from
 * the defaults that ModTest restores, so values set here don't carry into other tests.
 */
package com.ralrorix.roleplaycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrorix.roleplaycraft.config.RPCConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

class CommandTest extends ModTest {
    @Test
    void setSavesTheValueAndReportsWhatWasStored() throws Exception {
        // A leading slash is accepted, and the reply names the file the value was written to.
        assertEquals(List.of("rainbowOreVeinSize set to 9 (saved to roleplaycraft-common.toml)"),
                cmd("/roleplaycraft rainbowOreVeinSize 9"));
        assertEquals(List.of("rainbowOreVeinSize = 9"), cmd("roleplaycraft rainbowOreVeinSize"));
        // Reads the saved file itself, proving the set reached disk and not only memory.
        assertTrue(Files.readString(HOST.container.getConfigs().get(0).getSpec().file()).contains("rainbowOreVeinSize = 9"));
        // list prints one line per config entry.
        assertEquals(RPCConfig.entries().size(), cmd("roleplaycraft list").size());
        // Enum names ignore case: IRON sets the iron constant.
        cmd("roleplaycraft toolMiningTier IRON");
        assertEquals(RPCConfig.MiningTier.iron, RPCConfig.TOOL_MINING_TIER.get());
        // A bracketed list with one quoted element is stored with the quotes removed.
        cmd("roleplaycraft fullSetEffects [minecraft:haste|2, \"speed\"]");
        assertEquals(List.of("minecraft:haste|2", "speed"), RPCConfig.SET_EFFECTS.get());
        // reset puts a list entry back to its default.
        cmd("roleplaycraft fullSetEffects reset");
        assertEquals(RPCConfig.DEF_EFFECTS, RPCConfig.SET_EFFECTS.get());
    }

    @Test
    void badInputIsRefusedWithItsReasonAndChangesNothing() throws Exception {
        // File text is captured first to prove that refused sets write nothing.
        String before = Files.readString(HOST.container.getConfigs().get(0).getSpec().file());
        // Each refusal names the key and the reason; 101 is just above the range, and the word
        // reset is refused as a number for this integer entry.
        assertEquals(List.of("Invalid value for helmetDefense: must be between 0 and 100"), cmd("roleplaycraft helmetDefense 101"));
        assertEquals(List.of("Invalid value for helmetDefense: 'reset' is not a whole number"), cmd("roleplaycraft helmetDefense reset"));
        assertEquals(List.of("Invalid value for toolMiningTier: unknown value 'mithril'"), cmd("roleplaycraft toolMiningTier mithril"));
        // 4 is the default that ModTest restored, left untouched by the refusals above.
        assertEquals(4, RPCConfig.HELMET_DEFENSE.get());
        assertEquals(before, Files.readString(HOST.container.getConfigs().get(0).getSpec().file()));
        // Without op level the command does not exist for the source.
        assertThrows(Exception.class, () -> HOST.dispatcher.execute("roleplaycraft list", new CommandSourceStack(0, c -> {})));
    }

    @Test
    void suggestionsOfferBooleansAndEnumNames() {
        // A level 4 source passes the command's permission check, unlike the level 0 source in the
        // test above.
        CommandSourceStack op = new CommandSourceStack(4, c -> {});
        // Booleans are offered as true then false, and an enum prefix narrows to the matching
        // lower-case name.
        assertEquals(List.of("true", "false"), HOST.dispatcher.getCompletionSuggestions("roleplaycraft gearFireproof ", op));
        assertEquals(List.of("diamond"), HOST.dispatcher.getCompletionSuggestions("roleplaycraft toolMiningTier d", op));
        assertEquals(List.of("auto", "ground"), HOST.dispatcher.getCompletionSuggestions("roleplaycraft presentDeliveryMode ", op));
    }

    @Test
    void parseValueChecksEachKind() {
        // Booleans ignore case but accept only true or false.
        assertEquals(true, RPCConfig.parseValue(RPCConfig.find("gearFireproof"), "TRUE"));
        assertThrows(IllegalArgumentException.class, () -> RPCConfig.parseValue(RPCConfig.find("gearFireproof"), "yes"));
        // Integers take a leading plus; 100 sits inside the range and -1 below it, and a decimal
        // point fails even for a whole value.
        assertEquals(4, RPCConfig.parseValue(RPCConfig.find("helmetDefense"), "+4"));
        assertEquals(100, RPCConfig.parseValue(RPCConfig.find("helmetDefense"), "100"));
        assertThrows(IllegalArgumentException.class, () -> RPCConfig.parseValue(RPCConfig.find("helmetDefense"), "-1"));
        assertThrows(IllegalArgumentException.class, () -> RPCConfig.parseValue(RPCConfig.find("helmetDefense"), "4.0"));
        // Doubles take exponent form, 1e2 giving 100.0, and refuse NaN, Infinity, 1000.5 and
        // words.
        assertEquals(100.0, RPCConfig.parseValue(RPCConfig.find("toolMiningSpeed"), "1e2"));
        for (String bad : List.of("NaN", "Infinity", "1000.5", "fast")) {
            assertThrows(IllegalArgumentException.class, () -> RPCConfig.parseValue(RPCConfig.find("toolMiningSpeed"), bad), bad);
        }
        assertEquals(RPCConfig.PresentDelivery.ground, RPCConfig.parseValue(RPCConfig.find("presentDeliveryMode"), "Ground"));
        // An empty list input fails with the message missing value; a single 256-character element
        // is kept, while 257 characters is refused.
        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class,
                () -> RPCConfig.parseValue(RPCConfig.find("fullSetEffects"), ""));
        assertEquals("missing value", empty.getMessage());
        assertThrows(IllegalArgumentException.class, () -> RPCConfig.parseValue(RPCConfig.find("fullSetEffects"), "x".repeat(257)));
        assertEquals(1, ((List<?>) RPCConfig.parseValue(RPCConfig.find("fullSetEffects"), "x".repeat(256))).size());
    }

    @Test
    void parseListInputTrimsUnquotesAndStripsOnlyMatchedBrackets() {
        // Outer spaces and one matched pair of brackets are stripped, quotes around an element are
        // removed, and spaces around commas are trimmed.
        assertEquals(List.of("speed|2", "minecraft:haste|1"), RPCConfig.parseListInput(" [ \"speed|2\" , minecraft:haste|1 ] "));
        // An unmatched opening bracket stays as part of the first element.
        assertEquals(List.of("[a", "b"), RPCConfig.parseListInput("[a, b"));
        // An empty middle element is kept, but a trailing comma adds nothing.
        assertEquals(List.of("a", "", "b"), RPCConfig.parseListInput("a,,b,"));
        // Empty brackets give an empty list, not one empty string.
        assertEquals(List.of(), RPCConfig.parseListInput("[]"));
    }
}
