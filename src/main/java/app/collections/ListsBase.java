/*
 * Static list helper; the element may be null.
 */
package app.collections;

import java.util.Collections;
import java.util.List;

public abstract class ListsBase {
    // An immutable list of the one element.
    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }
}
