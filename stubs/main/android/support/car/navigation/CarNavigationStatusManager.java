package android.support.car.navigation;

import android.support.car.CarManagerBase;

/**
 * Stand-in for the Android car support library's CarNavigationStatusManager (not served): the
 * manager type and its callback with the two members NavigationListenerAdapter calls.
 */
public abstract class CarNavigationStatusManager implements CarManagerBase {
    public interface CarNavigationCallback {
        void onInstrumentClusterStarted(CarNavigationStatusManager manager, CarNavigationInstrumentCluster cluster);

        void onInstrumentClusterStopped(CarNavigationStatusManager manager);
    }
}
