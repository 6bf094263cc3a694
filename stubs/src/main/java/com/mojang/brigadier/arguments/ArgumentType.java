// Stand-in for brigadier's ArgumentType: parses the rest of the line.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Brigadier's parse reads a StringReader and may throw CommandSyntaxException; this one takes
     * the raw remaining text.
     */
    T parse(String rest);
}
