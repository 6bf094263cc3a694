// Stand-in for the game's ServerPlayer: opens menus, building the client's menu from the bytes the server writes.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    /** The menu the client side built from the opening packet. */
    public AbstractContainerMenu clientMenu;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
        level.players.add(this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        closeContainer();
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        containerMenu = menu;
        clientMenu = menu.getType().create(id, getInventory(), buf);
        return OptionalInt.of(id);
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Leaves no open menu, unlike the game, which falls back to the player's inventory menu.
        containerMenu = null;
    }
}
