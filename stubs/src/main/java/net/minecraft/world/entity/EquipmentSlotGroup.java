// Stand-in for the game's EquipmentSlotGroup.
package net.minecraft.world.entity;

/**
 * Only single-slot groups; the game also has ANY, HAND and ARMOR.
 */
public enum EquipmentSlotGroup {
    MAINHAND(EquipmentSlot.MAINHAND), OFFHAND(EquipmentSlot.OFFHAND), FEET(EquipmentSlot.FEET),
    LEGS(EquipmentSlot.LEGS), CHEST(EquipmentSlot.CHEST), HEAD(EquipmentSlot.HEAD), BODY(EquipmentSlot.BODY);

    private final EquipmentSlot slot;

    EquipmentSlotGroup(EquipmentSlot slot) {
        this.slot = slot;
    }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        return valueOf(slot.name());
    }

    public boolean test(EquipmentSlot other) {
        return slot == other;
    }
}
