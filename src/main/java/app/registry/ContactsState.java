/*
 * Immutable flag telling whether a contacts entry has finished loading.
 */
package app.registry;

public final class ContactsState {
    private final boolean loaded;

    public ContactsState(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
