// Stand-in for the game's AttributeMap: one instance per attribute the player has.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap() {
        // Only these five exist, so getInstance gives null for any other attribute.
        for (Holder<Attribute> a : new Holder[] {Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS,
                Attributes.KNOCKBACK_RESISTANCE, Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED}) {
            instances.put(a, new AttributeInstance(a));
        }
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute);
    }
}
