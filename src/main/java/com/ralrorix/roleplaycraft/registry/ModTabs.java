package com.ralrorix.roleplaycraft.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the mod's creative tab as a DeferredHolder; its displayItems are
 * populated lazily from ModItems.ALL when the tab contents are built.
 */
public final class ModTabs {

    private ModTabs() {}

    /**
     * Entries register under the "roleplaycraft" namespace, and only once this register is
     * attached to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "roleplaycraft");

    /** Main tab — every mod item/block. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("tabroleplaycraft",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.roleplaycraft"))
                    .icon(() -> new ItemStack(ModItems.COOL_EMOJI.get()))
                    .displayItems((params, output) -> ModItems.ALL.forEach(i -> output.accept(new ItemStack(i.get()))))
                    .build());
}
