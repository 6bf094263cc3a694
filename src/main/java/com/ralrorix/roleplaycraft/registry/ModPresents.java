/*
 * Declares the present's data component, block entity type and menu type in the roleplaycraft
 * namespace. register attaches all three deferred registers and the capability listener to the mod
 * bus, so nothing here exists until it has been called. OWNER is saved with PresentOwner.CODEC and
 * synced to clients with STREAM_CODEC. The block entity type is valid on four present blocks.
 */
package com.ralrorix.roleplaycraft.registry;

import com.ralrorix.roleplaycraft.present.PresentBlockEntity;
import com.ralrorix.roleplaycraft.present.PresentMenu;
import com.ralrorix.roleplaycraft.present.PresentOwner;

import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;

public final class ModPresents {
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE,
                    "roleplaycraft");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "roleplaycraft");
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "roleplaycraft");

    private ModPresents() {}

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PresentOwner>> OWNER =
            COMPONENTS.registerComponentType("present_owner",
                    b -> b.persistent(PresentOwner.CODEC)
                            .networkSynchronized(PresentOwner.STREAM_CODEC));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PresentBlockEntity>> BLOCK_ENTITY =
            BLOCK_ENTITIES.register("present",
                    () -> new BlockEntityType<>(PresentBlockEntity::new, Set.of(
                            ModBlocks.BASIC_PRESENT.get(),
                            ModBlocks.PRESENT_TYPE_1.get(),
                            ModBlocks.PRESENT_TYPE_2.get(),
                            ModBlocks.PRESENT_TYPE_3.get())));

    public static final DeferredHolder<MenuType<?>, MenuType<PresentMenu>> MENU =
            MENUS.register("present", () -> IMenuTypeExtension.create(PresentMenu::new));

    public static void register(IEventBus modBus) {
        COMPONENTS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        MENUS.register(modBus);
        // Capabilities come from an event rather than a register, so they are hooked up separately
        // here.
        modBus.addListener(RegisterCapabilitiesEvent.class, ModPresents::capabilities);
    }

    /** Exposes the present inventory on each side; no handler without a side. */
    private static void capabilities(RegisterCapabilitiesEvent event) {
        // Each sided query gets a new wrapper for that side, so the block entity's own per-side
        // slot rules decide what goes in and out.
        event.registerBlockEntity(Capabilities.Item.BLOCK, BLOCK_ENTITY.get(),
                (be, side) -> side == null ? null : new WorldlyContainerWrapper(be, side));
    }
}
