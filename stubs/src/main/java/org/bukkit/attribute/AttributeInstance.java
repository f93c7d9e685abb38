// Stand-in for the Paper 1.21.1 API type org.bukkit.attribute.AttributeInstance.
package org.bukkit.attribute;

public interface AttributeInstance {
    double getValue();
}
