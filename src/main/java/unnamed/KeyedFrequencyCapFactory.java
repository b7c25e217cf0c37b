/*
 * Starts a KeyedFrequencyCap builder from an ad counter key, a maximum count and the Duration
 * interval that count applies over, all passed through as given.
 */
package unnamed;

import android.adservices.common.KeyedFrequencyCap;

import java.time.Duration;

public abstract class KeyedFrequencyCapFactory {
    public static KeyedFrequencyCap.Builder newBuilder(int adCounterKey, int maxCount, Duration duration) {
        return new KeyedFrequencyCap.Builder(adCounterKey, maxCount, duration);
    }
}
