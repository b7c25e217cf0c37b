package unnamed;

public final class ThrowIllegalArgumentCharIndex {
    // The first int is the builder's initial capacity, not part of the message.
    public static void fail(int capacity, Object object, int character, int index, Object text) {
        // The character is written both as a char and as a number. Example: 65 appears as "A' with
        // value 65". A negative capacity throws NegativeArraySizeException.
        throw new IllegalArgumentException(new StringBuilder(capacity).append(object).append((char) character).append("' with value ").append(character).append(" at index ").append(index).append(" in '").append(text).append("'").toString());
    }
}
