/*
 * Checks that enabling the plug-in writes recipes.yml and crafted_recipes.yml under
 * plugins/MaceSMP, registers the six recipe keys and a cooldown command that an op can run, and
 * that stopping the server saves the crafted list.
 */
package grim;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void enableRegistersRecipesAndCommandAndDisableSavesCraftedList() throws Exception {
        File data = new File(folder, "plugins/MaceSMP");
        assertTrue(new File(data, "recipes.yml").isFile());
        assertTrue(new File(data, "crafted_recipes.yml").isFile());
        for (String key : List.of("strength", "wind", "glacial", "earth", "void", "time")) {
            assertNotNull(Bukkit.getRecipe(new NamespacedKey(plugin, key)), key);
        }
        steve.setOp(true);
        assertTrue(Bukkit.dispatchCommand(steve, "cooldown"));

        server.stop();
        // The crafted key is only checked after stop, so the list has to be written when the
        // plug-in is disabled.
        assertTrue(Files.readString(new File(data, "crafted_recipes.yml").toPath()).contains("crafted:"));
    }
}
