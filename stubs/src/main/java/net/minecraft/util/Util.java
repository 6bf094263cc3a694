// Stand-in for the game's Util: the clock and name keys.
package net.minecraft.util;

import net.minecraft.resources.Identifier;

public final class Util {
    private Util() {}

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    /** "type.namespace.path", with the path's slashes as dots. */
    public static String makeDescriptionId(String type, Identifier id) {
        return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
