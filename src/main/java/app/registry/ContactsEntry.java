package app.registry;

import androidx.lifecycle.n_2;

public final class ContactsEntry {
    public final Runnable attach;
    public final n_2 holder;
    private final Integer id;

    public ContactsEntry(Integer id, n_2 holder, Runnable attach) {
        this.id = id;
        this.holder = holder;
        this.attach = attach;
    }

    public Integer id() {
        return id;
    }
}
