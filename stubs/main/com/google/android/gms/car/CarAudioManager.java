package com.google.android.gms.car;

/** Stand-in for Android Auto's gms.car CarAudioManager (not served; the host hands it in): type only. */
public interface CarAudioManager {
}
