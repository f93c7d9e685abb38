// Stand-in for the Paper 1.21.1 API type org.bukkit.Particle.
package org.bukkit;

/** Particles are drawn by nobody in the stand-in; they are only named. */
public enum Particle {
    BUBBLE_POP, CLOUD, CRIT, DUST, DUST_PILLAR, ENCHANT, END_ROD, FALLING_OBSIDIAN_TEAR, FLASH, REVERSE_PORTAL, SMOKE,
    SNOWFLAKE, TRIAL_SPAWNER_DETECTION, TRIAL_SPAWNER_DETECTION_OMINOUS, WITCH;

    /** Colour and size of a DUST particle. */
    public static class DustOptions {
        public DustOptions(Color color, float size) {
        }
    }
}
