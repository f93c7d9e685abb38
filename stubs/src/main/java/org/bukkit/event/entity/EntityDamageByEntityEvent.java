// Stand-in for the Paper 1.21.1 API type org.bukkit.event.entity.EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;
    private final boolean critical;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
        this(damager, damagee, cause, damage, false);
    }

    /** Paper's critical flag: the attacker was falling, as a critical hit needs. */
    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage,
            boolean critical) {
        super(damagee, cause, damage);
        this.damager = damager;
        this.critical = critical;
    }

    public Entity getDamager() {
        return damager;
    }

    public boolean isCritical() {
        return critical;
    }
}
