/*
 * Creates a new BeginGetCredentialRequest builder on every call, with no fields set yet.
 */
package unnamed;

import android.service.credentials.BeginGetCredentialRequest;

public abstract class BeginGetCredentialRequestFactory {
    public static BeginGetCredentialRequest.Builder newBuilder() {
        return new BeginGetCredentialRequest.Builder();
    }
}
