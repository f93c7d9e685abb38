// Stand-in for the Paper 1.21.1 API type org.bukkit.attribute.Attribute.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
