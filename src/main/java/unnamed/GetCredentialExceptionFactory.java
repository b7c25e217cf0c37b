/*
 * Builds a GetCredentialException from an error type and a message, returning it unthrown.
 */
package unnamed;

import android.credentials.GetCredentialException;

public abstract class GetCredentialExceptionFactory {
    public static GetCredentialException create(String type, String message) {
        return new GetCredentialException(type, message);
    }
}
