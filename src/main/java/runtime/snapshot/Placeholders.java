package runtime.snapshot;

public abstract class Placeholders {
    /**
     * A unique object used as the unset placeholder value, compared by reference identity.
     */
    private static final Object UNSET = new Object();

    /**
     * Test for unset by reference identity, so no stored value can be mistaken for it.
     */
    public static final Object getUnset() {
        return UNSET;
    }

    /**
     * A helper function for throwing unsupported operation exceptions.
     */
    public static final Void unsupported() {
        throw new UnsupportedOperationException();
    }
}
