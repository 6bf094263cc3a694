// Stand-in for the game's GuiGraphicsExtractor: records fills and blits instead of drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Blit(Identifier texture, int x, int y, int width, int height) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // Keeps only texture, position and size; the game draws with the pipeline, UV and texture
        // size too.
        blits.add(new Blit(texture, x, y, width, height));
    }
}
