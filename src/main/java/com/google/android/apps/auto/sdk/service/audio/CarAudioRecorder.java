/*
 * Declares a final subtype of the support-library CarAudioRecord that adds no members.
 */
package com.google.android.apps.auto.sdk.service.audio;

import android.support.car.media.CarAudioRecord;

public final class CarAudioRecorder extends CarAudioRecord {}
