package android.support.car.navigation;

import android.support.car.CarManagerBase;

/**
 * Stand-in for the Android car support library's CarNavigationStatusManager (not served): the
 * manager type and its callback with the (obfuscated) names NavigationListenerAdapter calls,
 * b = instrument cluster started, a = stopped.
 */
public abstract class CarNavigationStatusManager implements CarManagerBase {
    public interface CarNavigationCallback {
        void b(CarNavigationStatusManager manager, CarNavigationInstrumentCluster cluster);

        void a(CarNavigationStatusManager manager);
    }
}
