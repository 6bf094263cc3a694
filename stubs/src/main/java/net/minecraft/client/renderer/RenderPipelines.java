// Stand-in for the game's RenderPipelines: pipelines are only names here.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    private RenderPipelines() {}

    public static final String GUI_TEXTURED = "minecraft:pipeline/gui_textured";
}
