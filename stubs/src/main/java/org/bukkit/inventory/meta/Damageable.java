// Stand-in for the Paper 1.21.1 API type org.bukkit.inventory.meta.Damageable.
package org.bukkit.inventory.meta;

/** Meta of an item that wears down: the damage it has taken. */
public class Damageable extends ItemMeta {
    private int damage;

    public boolean hasDamage() {
        return damage > 0;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
}
