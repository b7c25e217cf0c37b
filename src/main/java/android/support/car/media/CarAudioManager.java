/*
 * Declares an abstract car audio manager base and an empty usage annotation kept only in source.
 */
package android.support.car.media;

import android.support.car.CarManagerBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class CarAudioManager implements CarManagerBase {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CarAudioUsage {}

}
