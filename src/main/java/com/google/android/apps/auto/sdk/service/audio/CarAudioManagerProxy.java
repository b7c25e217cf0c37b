/*
 * Holds a platform AudioManager alongside the gms car audio manager under the support-library
 * CarAudioManager type, and defines one PCM format shared by every instance.
 */
package com.google.android.apps.auto.sdk.service.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.support.car.media.CarAudioManager;

/** Proxies {@link android.support.car.media.CarAudioManager}. */
public final class CarAudioManagerProxy extends CarAudioManager {
  public final AudioManager audioManager;
  public final com.google.android.gms.car.CarAudioManager gmsAudioManager;

  public CarAudioManagerProxy(AudioManager audioManager,
      com.google.android.gms.car.CarAudioManager gmsAudioManager) {
    this.audioManager = audioManager;
    this.gmsAudioManager = gmsAudioManager;
  }

  /**
   * The format is 16-bit PCM, one input channel and 16000 samples per second, so one second of
   * audio takes 16000 × 2 = 32000 bytes.
   */
  public static final AudioFormat pcmFormat = new AudioFormat.Builder()
      .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
      .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
      .setSampleRate(16000)
      .build();

  @Override
  public final void onCarDisconnected() {

  }
}
