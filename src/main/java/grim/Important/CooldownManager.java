package grim.Important;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps per-player cooldowns in memory as absolute end times in epoch milliseconds, keyed by
 * ability.
 */
public class CooldownManager {

    private static final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();

    public static final Map<String, String> displayNames = new HashMap<>();

    // Función para verificar si una habilidad está en cooldown
    public static boolean isOnCooldown(UUID playerUUID, String key) {
        return getCooldownTimeLeft(playerUUID, key) > 0L;
    }

    // Función para establecer el cooldown de una habilidad
    public static void setCooldown(UUID playerUUID, String key, long seconds) {
        // Asegurarse de que la lista de cooldowns del jugador esté inicializada
        if (!cooldowns.containsKey(playerUUID)) {
            cooldowns.put(playerUUID, new HashMap<>());
        }

        // Stores the end time, not the duration: 5 seconds at now = 1000000 gives 1005000. The
        // duration in ms is also recorded for the progress glyph.
        cooldowns.get(playerUUID).put(key, System.currentTimeMillis() + seconds * 1000L);
        // Notificar al ActionBarUpdater el tiempo de cooldown
        ActionBarUpdater.recordCooldown(key, seconds * 1000L); // Registra el cooldown en milisegundos
    }

    // Obtener el tiempo restante de cooldown
    public static long getCooldownTimeLeft(UUID playerUUID, String key) {
        if (!cooldowns.containsKey(playerUUID) || !cooldowns.get(playerUUID).containsKey(key)) {
            return 0L; // No hay cooldown activo
        }

        long cooldownEnd = cooldowns.get(playerUUID).get(key);
        // Turns negative once the cooldown has passed, because entries stay stored. isOnCooldown
        // treats only a positive value as active.
        return cooldownEnd - System.currentTimeMillis(); // Tiempo restante
    }

    public static Map<String, Long> getActiveCooldowns(UUID playerUUID) {
        Map<String, Long> activeCooldowns = new HashMap<>();
        Map<String, Long> playerCooldowns = cooldowns.get(playerUUID);

        if (playerCooldowns != null) {
            long currentTime = System.currentTimeMillis();
            Iterator<Map.Entry<String, Long>> iterator = playerCooldowns.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                long timeLeft = entry.getValue() - currentTime;
                // Entries that are expired or due exactly now are skipped but stay in the stored
                // map. The caller gets a new map.
                if (timeLeft > 0L) {
                    activeCooldowns.put(entry.getKey(), timeLeft);
                }
            }
        }

        return activeCooldowns;
    }

    public static void clearAllCooldowns(UUID playerUUID) {
        // Does nothing for a player with no stored cooldowns.
        if (cooldowns.containsKey(playerUUID)) {
            cooldowns.remove(playerUUID);
        }
    }
}
