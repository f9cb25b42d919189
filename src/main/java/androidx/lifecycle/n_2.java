package androidx.lifecycle;

/** Holds a value; registry entries keep their ContactsState in it. */
public class n_2 {
    public Object f;

    public n_2(Object value) {
        this.f = value;
    }
}
