/*
 * Returns a new GetTopicsRequest builder each call, for the caller to configure.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;

public abstract class GetTopicsRequestFactory {
    public static GetTopicsRequest.Builder newBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
