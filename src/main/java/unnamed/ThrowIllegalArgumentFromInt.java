package unnamed;

public final class ThrowIllegalArgumentFromInt {
    // The int is the builder's initial capacity, not part of the message.
    public static void fail(int capacity, Object object, Object second, Object third) {
        // A negative capacity throws NegativeArraySizeException, not IllegalArgumentException.
        throw new IllegalArgumentException(new StringBuilder(capacity).append(object).append(second).append(third).toString());
    }
}
