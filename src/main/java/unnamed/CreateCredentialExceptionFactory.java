/*
 * Builds a CreateCredentialException from an error type string and a message, returning it to the
 * caller instead of throwing.
 */
package unnamed;

import android.credentials.CreateCredentialException;

public abstract class CreateCredentialExceptionFactory {
    public static CreateCredentialException create(String type, String message) {
        return new CreateCredentialException(type, message);
    }
}
