/*
 * Builds a ClearCredentialStateException from an error type string and a message, returning it
 * rather than throwing it.
 */
package unnamed;

import android.credentials.ClearCredentialStateException;

public abstract class ClearCredentialStateExceptionFactory {
    public static ClearCredentialStateException create(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }
}
