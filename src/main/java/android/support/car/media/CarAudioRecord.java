/*
 * Declares an empty abstract base type for car audio recording.
 */
package android.support.car.media;

public abstract class CarAudioRecord {}
