/*
 * Creates a new BeginGetCredentialResponse builder on every call, leaving all content to the
 * caller.
 */
package unnamed;

import android.service.credentials.BeginGetCredentialResponse;

public abstract class BeginGetCredentialResponseFactory {
    public static BeginGetCredentialResponse.Builder newBuilder() {
        return new BeginGetCredentialResponse.Builder();
    }
}
