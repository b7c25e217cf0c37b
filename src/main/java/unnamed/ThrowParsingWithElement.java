/*
 * Throws CLParsingException, declared on fail, whose message is the string plus the int, with the
 * given CLElement attached to the exception.
 */
package unnamed;

import androidx.constraintlayout.core.parser.CLElement;
import androidx.constraintlayout.core.parser.CLParsingException;

public final class ThrowParsingWithElement {
    public static void fail(String string, int i, CLElement element) throws CLParsingException {
        throw new CLParsingException(new StringBuilder(string).append(i).toString(), element);
    }
}
