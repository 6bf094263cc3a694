package com.ralrorix.roleplaycraft.client;

import com.ralrorix.roleplaycraft.present.PresentKind;
import com.ralrorix.roleplaycraft.present.PresentMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Container screen for the presents. Draws the standard vanilla 5-slot hopper
 * background; presents with fewer slots get their row redrawn with only that many
 * centred slot boxes.
 */
public class PresentScreen extends AbstractContainerScreen<PresentMenu> {

	private static final Identifier HOPPER = Identifier.withDefaultNamespace("textures/gui/container/hopper.png");

	public PresentScreen(PresentMenu menu, Inventory inventory, Component title) {
		// The hopper screen dimensions.
		super(menu, inventory, title, 176, 133);
		// 133 - 94 = 39, the player inventory label position matching the 133px-tall hopper
		// layout.
		this.inventoryLabelY = this.imageHeight - 94;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractBackground(graphics, mouseX, mouseY, partialTick);
		int x = (this.width - this.imageWidth) / 2;
		int y = (this.height - this.imageHeight) / 2;
		graphics.blit(RenderPipelines.GUI_TEXTURED, HOPPER, x, y, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);

		// Draw slot boxes on top of the hopper artwork for the present's actual slots.
		int slots = this.menu.presentSlots();
		// With five slots the row already fits the hopper art. Otherwise the 90px row (5 × 18) is
		// blanked in background grey first.
		if (slots == PresentKind.MAX_SLOTS) return; // the whole row matches the normal hopper slots
		graphics.fill(x + 43, y + 19, x + 43 + 90, y + 19 + 18, 0xFFC6C6C6);
		// Centres the boxes on x = 88, the middle of the hopper row. For 3 slots startX = 62, so
		// the boxes span 61..115. For 5 slots it gives 44, matching the hopper's own slots.
		int startX = 89 - 9 * slots;
		for (int i = 0; i < slots; i++) {
			int sx = x + startX + i * 18 - 1;
			int sy = y + 19;
			// 18px slot box with the vanilla border shading
			graphics.fill(sx, sy, sx + 18, sy + 18, 0xFF8B8B8B);
			// Dark top and left edges with white bottom and right edges give the inset vanilla
			// slot look.
			graphics.fill(sx, sy, sx + 17, sy + 1, 0xFF373737);
			graphics.fill(sx, sy, sx + 1, sy + 17, 0xFF373737);
			graphics.fill(sx + 1, sy + 17, sx + 18, sy + 18, 0xFFFFFFFF);
			graphics.fill(sx + 17, sy + 1, sx + 18, sy + 18, 0xFFFFFFFF);
		}
	}
}
