/*
 * A Runnable whose kind field selects the job, with target and argument reinterpreted for each
 * kind. Kind 0 runs on a background thread and reads phone rows from the contacts provider into a
 * list of name/phone maps. It then posts a new task back through runOnUiThread: kind 1 delivers
 * the list to the MethodResult, and kind 2 reports the exception. Kind 3 attaches a ContactsEntry
 * to a ContactsItem, kind 4 activates an item inside a ContactsRegistry, and any other kind
 * applies a Typeface to a PluginBase target.
 */
package app.contacts;

import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.ContactsContract;

import app.registry.StateHolder;

import app.collections.MapsKt;

import app.common.Pair;

import app.registry.ContactsEntry;
import app.registry.ContactsItem;
import app.registry.ContactsRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import ru.bazmoney.bazmoneyapp.MainActivity;

import app.text.StringsKt;

import app.plugin.MethodResult;

import app.base.PluginBase;

public final class ContactTask implements Runnable {
    public final int kind;
    /**
     * For kinds 0, 3 and 4 and the default branch this is the object acted on; for kinds 1 and 2
     * it is the payload being delivered.
     */
    public final Object target;
    public final Object argument;

    public ContactTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Integer num = null;
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                MethodResult methodResult = (MethodResult) this.argument;
                try {
                    ArrayList arrayList = new ArrayList();
                    String[] projection = {"display_name", "data1", "data4"};
                    // In the Phone table, data1 holds the number as entered and data4 its
                    // normalized form. A null cursor skips the loop, so an empty list is reported
                    // as success.
                    Cursor query = mainActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
                    if (query != null) {
                        try {
                            int nameIndex = query.getColumnIndex(projection[0]);
                            int numberIndex = query.getColumnIndex(projection[1]);
                            int normalizedIndex = query.getColumnIndex(projection[2]);
                            while (query.moveToNext()) {
                                String name = query.getString(nameIndex);
                                // Rows without a display name are dropped.
                                if (name == null) {
                                    continue;
                                }
                                String phone = query.getString(normalizedIndex);
                                // Fall back to the raw number when the normalized one is missing or blank
                                if (phone == null || StringsKt.isBlank(phone)) {
                                    phone = query.getString(numberIndex);
                                    if (phone == null) {
                                        // A row is skipped when neither the normalized nor the raw
                                        // number is present.
                                        continue;
                                    }
                                }
                                // Each kept row becomes a map with the keys name and phone, in
                                // that order.
                                arrayList.add(MapsKt.mapOf(new Pair("name", name), new Pair("phone", phone)));
                            }
                        } catch (Throwable th) {
                            // The cursor and the error go to PluginBase.closeAfterError before
                            // rethrowing, because the close below runs only after the loop
                            // finishes normally.
                            PluginBase.closeAfterError(query, th);
                            throw th;
                        }
                    }
                    if (query != null) {
                        query.close();
                    }
                    // The whole list is built before it is handed to the UI thread for delivery.
                    mainActivity.runOnUiThread(new ContactTask(methodResult, arrayList, 1));
                    return;
                } catch (Exception ex) {
                    // Any Exception from the query or the loop is reported through kind 2 instead
                    // of a list.
                    mainActivity.runOnUiThread(new ContactTask(methodResult, ex, 2));
                    return;
                }
            case 1:
                MethodResult methodResult2 = (MethodResult) this.argument;
                ArrayList arrayList2 = (ArrayList) this.target;
                methodResult2.success(arrayList2);
                return;
            case 2:
                MethodResult methodResult3 = (MethodResult) this.argument;
                Exception error = (Exception) this.target;
                // Reports error code read with the exception's message and no details.
                methodResult3.error("read", error.getMessage(), null);
                return;
            case 3:
                ContactsItem contactsItem = (ContactsItem) this.target;
                ContactsEntry contactsEntry = (ContactsEntry) this.argument;
                contactsItem.getClass();
                // The entry's attach hook runs before the item points to the entry, and refresh
                // runs only after the entry is stored.
                contactsEntry.attach.run();
                contactsItem.entry = contactsEntry;
                contactsItem.refresh.run();
                return;
            case 4:
                ContactsRegistry contactsRegistry = (ContactsRegistry) this.target;
                ContactsItem contactsItem2 = (ContactsItem) this.argument;
                synchronized (contactsRegistry) {
                    // Snapshot of the items that were active before this one is added; each of
                    // them is updated again after the new item.
                    HashSet hashSet = new HashSet((HashSet) contactsRegistry.active);
                    ((HashSet) contactsRegistry.inactive).remove(contactsItem2);
                    ((HashSet) contactsRegistry.active).add(contactsItem2);
                    StateHolder holder = contactsItem2.entry != null ? contactsItem2.entry.holder : null;
                    // When the entry's state is not loaded but the entry has an id, the byId
                    // mapping for that id is removed before the update.
                    if (!(holder != null && holder.state.isLoaded())) {
                        ContactsEntry contactsEntry2 = contactsItem2.entry;
                        if ((contactsEntry2 != null ? contactsEntry2.id() : null) != null) {
                            HashMap hashMap = (HashMap) contactsRegistry.byId;
                            ContactsEntry contactsEntry3 = contactsItem2.entry;
                            if (contactsEntry3 != null) {
                                num = contactsEntry3.id();
                            }
                            hashMap.remove(num);
                        }
                    }
                    // All of this runs under the registry's monitor, so it cannot interleave with
                    // other blocks synchronized on the same registry.
                    contactsRegistry.update(contactsItem2);
                    Iterator it = hashSet.iterator();
                    while (it.hasNext()) {
                        contactsRegistry.update((ContactsItem) it.next());
                    }
                }
                return;
            default:
                ((PluginBase) this.target).applyTypeface((Typeface) this.argument);
                return;
        }
    }

    /**
     * Used for kinds 1 and 2. The MethodResult is stored as argument and the payload as target,
     * the reverse of the parameter order, which is how cases 1 and 2 read them.
     */
    public ContactTask(MethodResult methodResult, Serializable serializable, int kind) {
        this.kind = kind;
        this.argument = methodResult;
        this.target = serializable;
    }
}
