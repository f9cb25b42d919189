/*
 * Pins the behavior of CollectionsKt, ListsKt and MapsKt through their results: which calls share
 * the empty singletons, which copy their input and which only view it, and how order and
 * duplicates come out. Each test builds its own inputs, so the tests do not depend on one another.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.common.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CollectionsTest {
    private final List<String> ab = List.of("a", "b");

    @Test
    public void joinToStringAppliesFlagsToDefaults() {
        // With flags 0 every given argument is used, including the upper-casing transform.
        assertEquals("[A; B]", CollectionsKt.joinToString(ab, "; ", "[", "]", s -> s.toString().toUpperCase(), 0));
        // Bits 2, 4 and 32 drop the prefix, postfix and transform to their defaults while the
        // separator stays, giving plain "a; b".
        assertEquals("a; b", CollectionsKt.joinToString(ab, "; ", "[", "]", s -> "x", 2 | 4 | 32));
        // An empty list still gets its prefix and postfix, and a null transform is allowed.
        assertEquals("<>", CollectionsKt.joinToString(List.of(), "; ", "<", ">", null, 0));
    }

    @Test
    public void joinToAppendsNullCharactersAndOtherObjects() {
        StringBuilder sb = new StringBuilder("list");
        // A null element prints as "null", a Character as its char, and an Integer through
        // toString, all appended after the builder's existing "list".
        CollectionsKt.joinTo(Arrays.asList(null, 'x', 7), sb, "|", "(", ")", "...", null);
        assertEquals("list(null|x|7)", sb.toString());
    }

    @Test
    public void toListSharesEmptyAndCopiesTheRest() {
        assertSame(EmptyList.INSTANCE, CollectionsKt.toList(new ArrayList()));
        assertEquals(List.of("a"), CollectionsKt.toList(new LinkedHashSet(List.of("a"))));
        ArrayList source = new ArrayList(ab);
        List copy = CollectionsKt.toList(source);
        // A change to the source after the call does not reach the copy.
        source.add("c");
        assertEquals(ab, copy);
    }

    @Test
    public void toSetSharesEmptyAndKeepsFirstSeenOrder() {
        assertSame(EmptySet.INSTANCE, CollectionsKt.toSet(List.of()));
        assertEquals(List.of("a"), new ArrayList(CollectionsKt.toSet(List.of("a"))));
        // Duplicates are dropped at their first position: b, a, b gives b, a.
        assertEquals(List.of("b", "a"), new ArrayList(CollectionsKt.toSet(List.of("b", "a", "b"))));
    }

    @Test
    public void listOfViewsTheArrayAndSharesEmpty() {
        assertSame(EmptyList.INSTANCE, ListsKt.listOf());
        String[] elements = {"a", "b"};
        List list = ListsKt.listOf((Object[]) elements);
        // listOf wraps the array without copying, so this write shows through the list.
        elements[0] = "z";
        assertEquals(List.of("z", "b"), list);
    }

    @Test
    public void mapOfKeepsFirstPositionAndLastValue() {
        assertSame(EmptyMap.INSTANCE, MapsKt.mapOf());
        // The repeated key "a" keeps its first position but takes the last value, 3.
        Map map = MapsKt.mapOf(new Pair("a", 1), new Pair("b", 2), new Pair("a", 3));
        assertEquals(List.of("a", "b"), new ArrayList(map.keySet()));
        assertEquals(List.of(3, 2), new ArrayList(map.values()));
    }

    @Test
    public void mapCapacityBounds() {
        // A negative size passes through, 2 gives 3, 10 gives 14 (14 × 0.75 = 10.5, room for ten
        // entries at HashMap's default load factor), and 1 << 30 caps at Integer.MAX_VALUE.
        assertEquals(-1, MapsKt.mapCapacity(-1));
        assertEquals(3, MapsKt.mapCapacity(2));
        assertEquals(14, MapsKt.mapCapacity(10));
        assertEquals(Integer.MAX_VALUE, MapsKt.mapCapacity(1 << 30));
    }
}
