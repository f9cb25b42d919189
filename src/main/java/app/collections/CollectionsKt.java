/*
 * Helpers that turn collections into strings, lists and sets. joinToString resolves its flag
 * defaults and then delegates to joinTo, which writes the prefix, the separated elements and the
 * postfix into a StringBuilder. toList and toSet choose their result by size: a shared empty
 * instance for zero elements, a one-element collection for one, and a fresh copy for more. toSet
 * sizes its LinkedHashSet through MapsKt.mapCapacity.
 */
package app.collections;

import app.functions.Transform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class CollectionsKt extends CollectionsBase {
    public static final void joinTo(Iterable iterable, StringBuilder sb, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, Transform transform) {
        // Throws NullPointerException when iterable is null, before anything is written to sb.
        iterable.getClass();
        sb.append(prefix);
        int count = 0;
        for (Object obj : iterable) {
            count++;
            // The separator goes before every element except the first, so a, b, c joined with ",
            // " gives "a, b, c", and a single element gets no separator.
            if (count > 1) {
                sb.append(separator);
            }
            // When transform is non-null it supplies each element's text, and its result must be a
            // CharSequence. Without it, null and CharSequence elements are appended as they are
            // (StringBuilder writes "null" for null), a Character is appended as one char, and
            // anything else goes through toString.
            if (transform != null) {
                sb.append((CharSequence) transform.apply(obj));
            } else if (obj == null || (obj instanceof CharSequence)) {
                sb.append((CharSequence) obj);
            } else if (obj instanceof Character) {
                sb.append(((Character) obj).charValue());
            } else {
                sb.append((CharSequence) obj.toString());
            }
        }
        sb.append(postfix);
    }

    // Bits in flags mark the arguments that fall back to their defaults.
    public static String joinToString(Collection collection, String separator, String prefix, String postfix, Transform transform, int flags) {
        // Bit 2 clears prefix, bit 4 clears postfix and bit 32 drops transform. With flags 6 and
        // separator ", ", the elements x and y become "x, y" with no brackets.
        if ((flags & 2) != 0) {
            prefix = "";
        }
        if ((flags & 4) != 0) {
            postfix = "";
        }
        if ((flags & 32) != 0) {
            transform = null;
        }
        StringBuilder sb = new StringBuilder();
        joinTo(collection, sb, separator, prefix, postfix, "...", transform);
        return sb.toString();
    }

    public static List toList(Collection collection) {
        collection.getClass();
        int size = collection.size();
        if (size != 0) {
            if (size != 1) {
                // Two or more elements get a new ArrayList copy in the collection's iteration
                // order.
                return new ArrayList(collection);
            }
            // A List is read by index and any other collection through its iterator.
            Object next = collection instanceof List ? ((List) collection).get(0) : collection.iterator().next();
            return ListsBase.singletonList(next);
        }
        return EmptyList.INSTANCE;
    }

    public static Set toSet(Collection collection) {
        collection.getClass();
        int size = collection.size();
        if (size != 0) {
            if (size != 1) {
                // mapCapacity lets the set hold every element without rehashing. LinkedHashSet
                // keeps first-seen order and drops duplicates, so b, a, b becomes b, a.
                LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(collection.size()));
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    linkedHashSet.add(it.next());
                }
                return linkedHashSet;
            }
            // Collections.singleton returns an immutable one-element set.
            Set singleton = Collections.singleton(collection instanceof List ? ((List) collection).get(0) : collection.iterator().next());
            return singleton;
        }
        return EmptySet.INSTANCE;
    }
}
