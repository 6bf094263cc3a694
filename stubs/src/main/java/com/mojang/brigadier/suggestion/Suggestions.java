// Stand-in for brigadier's Suggestions: the suggested texts.
package com.mojang.brigadier.suggestion;

import java.util.List;

/**
 * Only texts here; brigadier's Suggestions also holds a range and Suggestion objects.
 */
public record Suggestions(List<String> list) {}
