// Stand-in for the Paper 1.21.1 API type org.bukkit.entity.LivingEntity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An entity with health (20 at most) and potion effects. */
public class LivingEntity extends Entity {
    private double health = 20;
    private double lastDamage;
    private int freezeTicks;
    private boolean gliding;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    /** The amount of the last damage taken. */
    public double getLastDamage() {
        return lastDamage;
    }

    /**
     * Sets health with no damage event and no armour, unlike Paper; the overload below ignores its
     * source.
     */
    public void damage(double amount) {
        lastDamage = amount;
        health = Math.max(0, health - amount);
    }

    public void damage(double amount, Entity source) {
        damage(amount);
    }

    @Override
    public boolean isDead() {
        return health <= 0 || super.isDead();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute gives a lambda fixed at 20 here; Paper gives real values, or null when
        // absent.
        return () -> 20;
    }

    public double getEyeHeight() {
        return getHeight() * 0.9;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public int getFreezeTicks() {
        return freezeTicks;
    }

    public void setFreezeTicks(int ticks) {
        freezeTicks = ticks;
    }

    public boolean isGliding() {
        return gliding;
    }

    public void setGliding(boolean gliding) {
        this.gliding = gliding;
    }

    public void swingMainHand() {
    }
}
