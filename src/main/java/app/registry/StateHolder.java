/*
 * state is public, so a holder can take a new ContactsState in place.
 */
package app.registry;

/** Holds the ContactsState of a registry entry. */
public class StateHolder {
    public ContactsState state;

    public StateHolder(ContactsState state) {
        this.state = state;
    }
}
