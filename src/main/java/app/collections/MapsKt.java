/*
 * Sizes and builds insertion-ordered maps from Pair arguments.
 */
package app.collections;

import app.base.PluginBase;

import app.common.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapsKt extends PluginBase {
    protected MapsKt() {
        super(0);
    }

    // Initial capacity that holds the given number of entries without rehashing.
    public static int mapCapacity(int expectedSize) {
        // Divides by the 0.75 load factor and adds one, so 10 gives 14. Sizes below 3 just add
        // one, so 2 gives 3, and sizes from 2^30 up are capped at Integer.MAX_VALUE.
        return expectedSize < 0 ? expectedSize : expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ? (int) ((expectedSize / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    public static Map mapOf(Pair... pairs) {
        if (pairs.length <= 0) {
            return EmptyMap.INSTANCE;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(pairs.length));
        for (Pair pair : pairs) {
            // A repeated key keeps its first position in LinkedHashMap order but takes the later
            // pair's value.
            linkedHashMap.put(pair.first, pair.second);
        }
        return linkedHashMap;
    }
}
