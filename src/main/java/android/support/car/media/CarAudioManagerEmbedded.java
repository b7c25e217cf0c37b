/*
 * Holds a platform car audio manager received as Object and defines one fixed recording format.
 */
package android.support.car.media;

import android.media.AudioFormat;

public class CarAudioManagerEmbedded extends CarAudioManager {

    public final android.car.media.CarAudioManager mManager;

    // 16-bit PCM, mono, 16 kHz
    public static final AudioFormat AUDIO_RECORD_FORMAT = new AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
            .setSampleRate(16000)
            .build();

    /**
     * The cast fails with ClassCastException for any other object type; null is accepted and
     * stored.
     */
    public CarAudioManagerEmbedded(Object manager) {
        mManager = (android.car.media.CarAudioManager) manager;
    }

    @Override
    public void onCarDisconnected() {}

}
