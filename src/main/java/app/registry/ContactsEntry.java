/*
 * Immutable record of one entry: its id, the holder of its load state and an attach action, any of
 * which may be null.
 */
package app.registry;

public final class ContactsEntry {
    public final Runnable attach;
    public final StateHolder holder;
    private final Integer id;

    public ContactsEntry(Integer id, StateHolder holder, Runnable attach) {
        this.id = id;
        this.holder = holder;
        this.attach = attach;
    }

    public Integer id() {
        return id;
    }
}
