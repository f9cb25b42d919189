/*
 * Slot whose entry can be replaced; refresh runs after every update.
 */
package app.registry;

public final class ContactsItem {
    public ContactsEntry entry;
    public final Runnable refresh;

    public ContactsItem(Runnable refresh) {
        this.refresh = refresh;
    }
}
