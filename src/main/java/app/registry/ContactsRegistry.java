/*
 * Active and inactive sets of items plus an index of loaded items by entry id, all public and
 * changed directly by callers.
 */
package app.registry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ContactsRegistry {
    public final Set active = new HashSet();
    public final Set inactive = new HashSet();
    public final Map byId = new HashMap();

    // An item whose entry is loaded is found under that entry's id; the item then refreshes.
    public void update(ContactsItem item) {
        ContactsEntry entry = item.entry;
        // Any null link or an unloaded state leaves byId untouched, keeping an old mapping.
        if (entry != null && entry.id() != null && entry.holder != null && entry.holder.state.isLoaded()) {
            byId.put(entry.id(), item);
        }
        item.refresh.run();
    }
}
