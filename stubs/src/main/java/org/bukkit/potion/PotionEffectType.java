// Stand-in for the Paper 1.21.1 API type org.bukkit.potion.PotionEffectType.
package org.bukkit.potion;

/** A kind of potion effect. */
public final class PotionEffectType {
    public static final PotionEffectType ABSORPTION = new PotionEffectType();
    public static final PotionEffectType BLINDNESS = new PotionEffectType();
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType();
    public static final PotionEffectType GLOWING = new PotionEffectType();
    public static final PotionEffectType JUMP_BOOST = new PotionEffectType();
    public static final PotionEffectType LEVITATION = new PotionEffectType();
    public static final PotionEffectType REGENERATION = new PotionEffectType();
    public static final PotionEffectType RESISTANCE = new PotionEffectType();
    public static final PotionEffectType UNLUCK = new PotionEffectType();
    public static final PotionEffectType WITHER = new PotionEffectType();

    private PotionEffectType() {
    }
}
