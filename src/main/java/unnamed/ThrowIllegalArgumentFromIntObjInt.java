package unnamed;

public final class ThrowIllegalArgumentFromIntObjInt {
    // The first int is the builder's initial capacity, not part of the message.
    public static void fail(int capacity, Object object, int value) {
        // A negative capacity throws NegativeArraySizeException; the value int is appended.
        throw new IllegalArgumentException(new StringBuilder(capacity).append(object).append(value).toString());
    }
}
