// Stand-in for the game's EquipmentClientInfo: the layers of an equipment asset, read from
// assets/<ns>/equipment/<path>.json.
package net.minecraft.client.resources.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

import standin.Resources;

public final class EquipmentClientInfo {
    private EquipmentClientInfo() {}

    public record Layer(Identifier textureId) {}

    /** The asset's layers of one type, such as "humanoid" or "humanoid_leggings"; none when the file is missing. */
    public static List<Layer> layers(Identifier asset, String layerType) {
        List<Layer> out = new ArrayList<>();
        String path = "assets/" + asset.getNamespace() + "/equipment/" + asset.getPath() + ".json";
        JsonObject file = Resources.json(path);
        JsonObject layers = file == null ? null : file.getAsJsonObject("layers");
        if (layers == null || !layers.has(layerType)) return out;
        for (JsonElement e : layers.getAsJsonArray(layerType)) {
            // Only the texture id is read; the game's Layer also carries dye and player-texture
            // settings.
            out.add(new Layer(Identifier.parse(e.getAsJsonObject().get("texture").getAsString())));
        }
        return out;
    }
}
