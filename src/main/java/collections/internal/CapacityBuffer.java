package collections.internal;

public abstract class CapacityBuffer {
    public abstract Object getBuffer();
    public abstract int getCapacity();
    public abstract void ensureCapacity(int i);

    // Applies the default argument (current capacity + 1) when bit 0 of the mask is set
    public static void ensureCapacityDefault(CapacityBuffer thiz, int i, int i2, Object obj) {
        // A non-null obj aborts before ensureCapacity runs, leaving the buffer untouched.
        if (obj != null)
            throw new UnsupportedOperationException(
                "Super calls with default arguments not supported in this target, function: ensureCapacity");
        // Example: capacity 8 with mask 1 requests 9 and ignores i; mask 0 passes i unchanged.
        thiz.ensureCapacity((i2 & 1) != 0 ? thiz.getCapacity() + 1 : i);
    }
}
