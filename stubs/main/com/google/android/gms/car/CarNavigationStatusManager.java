package com.google.android.gms.car;

/**
 * Stand-in for Android Auto's gms.car CarNavigationStatusManager (not served; the host hands it
 * in): the listener registration and the listener NavigationStatusProxy uses.
 */
public interface CarNavigationStatusManager {
    void registerListener(CarNavigationStatusListener listener) throws CarNotConnectedException;

    interface CarNavigationStatusListener {
        void onStart(int minIntervalMillis, int clusterType, int imageWidth, int imageHeight, int imageColorDepthBits);

        void onStop();
    }
}
