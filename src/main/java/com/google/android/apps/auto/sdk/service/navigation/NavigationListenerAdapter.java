/*
 * Receives instrument-cluster start and stop events from the gms navigation status manager and
 * forwards them to a support-library callback, passing the owning NavigationStatusProxy as the
 * manager. onStart rebuilds the cluster before calling back, so cluster holds the last started
 * configuration even when no callback is set.
 */
package com.google.android.apps.auto.sdk.service.navigation;

import android.support.car.navigation.CarNavigationInstrumentCluster;

import com.google.android.gms.car.CarNavigationStatusManager;

final class NavigationListenerAdapter
    implements
        CarNavigationStatusManager.CarNavigationStatusListener {
  public NavigationStatusProxy owner;

  public CarNavigationInstrumentCluster cluster;
  public android.support.car.navigation.CarNavigationStatusManager.CarNavigationCallback callback;

  public NavigationListenerAdapter(NavigationStatusProxy owner) {
    this.owner = owner;
  }

  @Override
  public final void onStart(int minIntervalMillis, int clusterType, int imageWidth, int imageHeight,
      int imageColorDepthBits
  ) {
    // A cluster type of 1 selects the cluster built from the image size and color depth; any other
    // type uses only the minimum interval.
    cluster = clusterType == 1
        ? CarNavigationInstrumentCluster.createCustomImageCluster(minIntervalMillis, imageWidth, imageHeight, imageColorDepthBits) : CarNavigationInstrumentCluster.createCluster(minIntervalMillis);
    // Reading the field once into a local means the null check and the call use the same
    // reference, even if callback is reassigned between them.
    android.support.car.navigation.CarNavigationStatusManager.CarNavigationCallback callback = this.callback;
    if (callback == null) return;
    else callback.onInstrumentClusterStarted(owner, cluster);
  }

  @Override
  public final void onStop() {
    android.support.car.navigation.CarNavigationStatusManager.CarNavigationCallback callback = this.callback;
    if (callback == null) return;
    else callback.onInstrumentClusterStopped(owner);
  }
}
