/*
 * Throws ArrayIndexOutOfBoundsException; the int prints as a char, so fail(65, 3) reads "Failed
 * writing A at index 3".
 */
package unnamed;

public final class ThrowArrayIndexWriteFailure {
    public static void fail(int character, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char) character + " at index " + index);
    }
}
