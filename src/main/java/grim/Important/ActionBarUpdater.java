package grim.Important;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Rebuilds each online player's action bar on every run from the cooldowns of the named mace held
 * in either hand.
 */
public class ActionBarUpdater extends BukkitRunnable {

    private static final int MAX_GLYPHS = 7;
    /**
     * Holds the last full duration recorded per ability key, shared by all players. The most
     * recent setCooldown for a key overwrites it.
     */
    private static final Map<String, Long> lastUsedCooldowns = new HashMap<>();

    @Override
    public void run() {
        // An empty string is sent when no relevant item is held, so an earlier bar is replaced. A
        // relevant item with no active cooldown still sends the padding alone.
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            StringBuilder actionBarMessage = new StringBuilder();

            // Verificar si el jugador tiene los ítems con cooldowns en la mano
            if (hasRelevantItemInInventory(player)) {
                ItemStack relevantItem = getFirstRelevantItem(player); // Obtener el primer ítem relevante
                if (relevantItem != null) {
                    // Solo mostrar los cooldowns del item equipado
                    showAbilitiesStatus(actionBarMessage, uuid, player, relevantItem);
                }

                // Ensamblar el mensaje final
                String centeredMessage = applyAntipadding(actionBarMessage.toString().trim());

                // Enviar el mensaje al action bar
                player.sendActionBar(centeredMessage);
            } else {
                // Si no tiene ninguno de los ítems con cooldowns, enviar un mensaje vacío
                player.sendActionBar("");
            }
        }
    }

    private void showAbilitiesStatus(StringBuilder actionBarMessage, UUID uuid, Player player, ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        // Callers pass only items accepted by isRelevantItem, so the meta and a display name exist
        // here.
        String displayName = ChatColor.stripColor(meta.getDisplayName());

        Map<String, String> itemAbilities = getItemAbilities(displayName);
        if (itemAbilities == null || itemAbilities.isEmpty()) return;

        Map<String, Long> activeCooldowns = CooldownManager.getActiveCooldowns(uuid);

        int count = 0; // Contador de habilidades procesadas
        int totalAbilities = itemAbilities.size();

        // Abilities come out in insertion order because getItemAbilities builds a LinkedHashMap.
        for (String abilityKey : itemAbilities.keySet()) {
            long timeLeft = activeCooldowns.getOrDefault(abilityKey, 0L);
            long maxCooldown = getLastUsedCooldown(abilityKey);

            // Agregar separador después de cada 3 habilidades
            if (count > 0 && (count % 3 == 0) && count < totalAbilities) {
                actionBarMessage.append(ChatColor.DARK_GRAY).append(" ").append("|").append(" ");
            }

            // Detectar el nombre de la mace (el cooldown siempre es del item equipado)
            ItemStack main = player.getInventory().getItemInMainHand();
            ItemStack off = player.getInventory().getItemInOffHand();
            // The main hand wins when both hands hold a mace. With no mace, or a mace without a
            // custom name, the label falls back to "Mace".
            ItemStack held = isMace(main) ? main : isMace(off) ? off : null;
            String itemName;
            if (held != null && held.hasItemMeta() && held.getItemMeta().hasDisplayName()) {
                itemName = held.getItemMeta().getDisplayName();
            } else {
                itemName = "Mace";
            }

            // Generar el glifo si hay cooldown activo
            if (timeLeft > 0L && maxCooldown > 0L) {
                // For example, 15000 ms left of 30000 gives percent 0.5 and round(3.5) = 4, so the
                // glyph is char 57604.
                float percent = 1.0f - (float) timeLeft / maxCooldown;
                int glyphIndex = Math.min(Math.max(0, Math.round(percent * MAX_GLYPHS)), MAX_GLYPHS);
                // The index is clamped to 0..7, so only the eight characters 57600 to 57607 can
                // appear.
                char glyph = (char) (57600 + glyphIndex);

                float timeSec = timeLeft / 1000.0f;

                // Generar mensaje con formato "Nombre Mace - TiempoRestante"
                String label = "%s - %.1fs".formatted(ChatColor.stripColor(itemName), timeSec);
                // Asegurar alineación
                String displayText = String.format("%-20s", label);

                actionBarMessage.append(displayText).append(ChatColor.WHITE).append(glyph);
            }

            // Espaciado entre habilidades (excepto después de una habilidad que esté al final de un grupo de 3)
            if ((count + 1) % 3 != 0 && count + 1 < totalAbilities) {
                actionBarMessage.append(ChatColor.WHITE).append("  ");
            }

            count++;
        }
    }

    private boolean isMace(ItemStack item) {
        if (item == null) return false;
        return item.getType() == Material.MACE;
    }

    // Método para obtener el cooldown último para la ability
    private long getLastUsedCooldown(String abilityKey) {
        // The 30000 ms fallback lets progress be computed before any setCooldown has recorded this
        // key.
        return lastUsedCooldowns.getOrDefault(abilityKey, 30000L); // Predeterminado a 30 segundos si no se encuentra
    }

    // Método para registrar el tiempo de cooldown cuando se usa una ability
    public static void recordCooldown(String abilityKey, long cooldownDurationMs) {
        lastUsedCooldowns.put(abilityKey, cooldownDurationMs);
    }

    private String applyAntipadding(String message) {
        // Reemplazar espacios con caracteres invisibles para evitar padding automático
        String invisiblePadding = "\u00a0".repeat(3); // Cambiar el valor de antipadding aquí (actualmente 3)
        // The three non-breaking spaces are added after trim. String.trim does not strip U+00A0 in
        // any case.
        return invisiblePadding + message;
    }

    // Verifica si el jugador tiene algún ítem relevante en la mano (cualquiera de los 7 ítems)
    private boolean hasRelevantItemInInventory(Player player) {
        ItemStack mainHandItem = player.getInventory().getItemInMainHand();
        ItemStack offHandItem = player.getInventory().getItemInOffHand();

        return isRelevantItem(mainHandItem) || isRelevantItem(offHandItem);
    }

    private ItemStack getFirstRelevantItem(Player player) {
        // Verificar si el ítem en la mano principal es relevante
        ItemStack main = player.getInventory().getItemInMainHand();
        // The main hand is checked first, so its item decides the shown abilities when both hands
        // qualify.
        if (isRelevantItem(main)) {
            return main;
        }

        // Verificar si el ítem en la mano secundaria es relevante
        ItemStack off = player.getInventory().getItemInOffHand();
        if (isRelevantItem(off)) {
            return off;
        }

        return null; // No hay ningún ítem relevante
    }

    private boolean isRelevantItem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }

        ItemMeta meta = item.getItemMeta();
        // Color codes are stripped first, so only the plain name text has to match a case in
        // getItemAbilities.
        return meta.hasDisplayName() && getItemAbilities(ChatColor.stripColor(meta.getDisplayName())) != null;
    }

    // Método para obtener las habilidades asociadas a un item específico
    private Map<String, String> getItemAbilities(String displayName) {
        // Builds a new map on each call. Null marks an unknown name, which isRelevantItem relies
        // on. Every known name yields exactly one ability.
        Map<String, String> abilities = new LinkedHashMap<>();

        switch (displayName) {
            case "Strength Mace":
                abilities.put("st", "");
                break;
            case "Wind Mace":
                abilities.put("wind", "");
                break;
            case "Glacial Mace":
                abilities.put("gla", "");
                break;
            case "Earth Mace":
                abilities.put("earth", "");
                break;
            case "Void Mace":
                abilities.put("void", "");
                break;
            case "Time Mace":
                abilities.put("time", "");
                break;
            case "Dragon Mace":
                abilities.put("flash_ability", ""); // Usa la clave real del cooldown
                break;
            default:
                return null;
        }

        return abilities;
    }
}
