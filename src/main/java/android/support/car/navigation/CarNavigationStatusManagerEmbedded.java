/*
 * Keeps a platform navigation status manager handed in as Object, and does nothing on
 * disconnection.
 */
package android.support.car.navigation;

public class CarNavigationStatusManagerEmbedded extends CarNavigationStatusManager {

    public final android.car.navigation.CarNavigationStatusManager mManager;

    /**
     * Other object types fail the cast; null is stored as is.
     */
    public CarNavigationStatusManagerEmbedded(Object manager) {
        mManager = (android.car.navigation.CarNavigationStatusManager) manager;
    }

    @Override
    public void onCarDisconnected() {}
}
