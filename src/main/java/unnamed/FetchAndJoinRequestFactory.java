/*
 * Starts a FetchAndJoinCustomAudienceRequest builder seeded with the given Uri; each call returns
 * a separate builder.
 */
package unnamed;

import android.adservices.customaudience.FetchAndJoinCustomAudienceRequest;
import android.net.Uri;

public abstract class FetchAndJoinRequestFactory {
    public static FetchAndJoinCustomAudienceRequest.Builder newBuilder(Uri uri) {
        return new FetchAndJoinCustomAudienceRequest.Builder(uri);
    }
}
