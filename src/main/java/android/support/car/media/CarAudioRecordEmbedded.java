/*
 * Supplies a concrete but still empty subclass of the abstract car audio record.
 */
package android.support.car.media;

public class CarAudioRecordEmbedded extends CarAudioRecord {}
