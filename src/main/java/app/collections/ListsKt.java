/*
 * listOf returns a fixed-size list backed by the given array, or the shared EmptyList when given
 * no elements.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

public abstract class ListsKt extends ListsBase {
    public static List listOf(Object... elements) {
        if (elements.length > 0) {
            List list = Arrays.asList(elements);
            return list;
        }
        return EmptyList.INSTANCE;
    }
}
