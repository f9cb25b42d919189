package android.support.v4.media.session;

import java.util.Collections;
import java.util.List;

public abstract class a_2 {
    // An immutable list of the one element.
    public static List s(Object element) {
        return Collections.singletonList(element);
    }
}
