// Stand-in for DataFixerUpper's Codec: only the members the mod calls.
package com.mojang.serialization;

import java.util.List;

public interface Codec<A> {
    default Codec<List<A>> listOf() { return new Codec<>() {}; }
}
