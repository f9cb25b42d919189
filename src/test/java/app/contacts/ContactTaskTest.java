/*
 * Runs ContactTask directly for three kinds: 3 sets an item's entry, 4 activates an item in a
 * ContactsRegistry, and 5 hands a typeface to a PluginBase. Callbacks append to seen, so each test
 * can check what they observed and in what order.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import app.registry.StateHolder;

import app.base.PluginBase;

import app.registry.ContactsEntry;
import app.registry.ContactsItem;
import app.registry.ContactsRegistry;
import app.registry.ContactsState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactTaskTest {
    /**
     * Everything the callbacks record, in the order they ran.
     */
    private final List<Object> seen = new ArrayList<>();
    private ContactsItem item;

    /**
     * The item's refresh records its name; its entry has no attach action.
     */
    private ContactsItem item(String name, int id, boolean loaded) {
        ContactsItem item = new ContactsItem(() -> seen.add(name));
        item.entry = new ContactsEntry(id, new StateHolder(new ContactsState(loaded)), null);
        return item;
    }

    @Test
    public void setEntryAttachesThenStoresThenRefreshes() {
        // The lambda reads the field, so it records whatever entry the item holds when refresh
        // runs.
        item = new ContactsItem(() -> seen.add(item.entry));
        // attach records the item's entry at the moment it runs; null proves it runs before the
        // entry is stored.
        ContactsEntry entry = new ContactsEntry(1, null, () -> seen.add(item.entry));
        new ContactTask(3, item, entry).run();
        // attach still sees no entry; refresh sees the new one
        assertEquals(Arrays.asList(null, entry), seen);
    }

    @Test
    public void activateMovesItemAndUpdatesItBeforeTheActiveOnes() {
        ContactsRegistry registry = new ContactsRegistry();
        ContactsItem before = item("before", 1, true);
        ContactsItem unloaded = item("unloaded", 2, false);
        registry.active.add(before);
        registry.inactive.add(unloaded);
        registry.byId.put(2, unloaded);
        // The activated item moves from inactive to active and its unloaded mapping under 2 is
        // gone, while the already active, loaded item is indexed under 1; it is refreshed first,
        // then the active ones.
        new ContactTask(4, registry, unloaded).run();
        assertEquals(Set.of(before, unloaded), registry.active);
        assertTrue(registry.inactive.isEmpty());
        assertEquals(Map.of(1, before), registry.byId);
        assertEquals(List.of("unloaded", "before"), seen);

        ContactsItem loaded = item("loaded", 3, true);
        new ContactTask(4, registry, loaded).run();
        // A loaded item that is activated is indexed under its own id, 3.
        assertEquals(loaded, registry.byId.get(3));
    }

    @Test
    public void otherKindDeliversTypefaceToCallback() {
        PluginBase callback = new PluginBase(0) {
            @Override
            public void applyTypeface(Typeface typeface) {
                seen.add(typeface);
            }
        };
        // Kind 5 passes the typeface straight to the callback's applyTypeface.
        new ContactTask(5, callback, Typeface.DEFAULT_BOLD).run();
        assertEquals(List.of(Typeface.DEFAULT_BOLD), seen);
    }
}
