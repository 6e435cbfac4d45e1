// Stand-in for Brigadier's Suggestions: only the members the mod calls.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {}
