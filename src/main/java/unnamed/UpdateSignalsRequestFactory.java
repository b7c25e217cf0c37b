/*
 * Starts an UpdateSignalsRequest builder seeded with the given Uri; each call returns a new
 * builder.
 */
package unnamed;

import android.adservices.signals.UpdateSignalsRequest;
import android.net.Uri;

public abstract class UpdateSignalsRequestFactory {
    public static UpdateSignalsRequest.Builder newBuilder(Uri uri) {
        return new UpdateSignalsRequest.Builder(uri);
    }
}
