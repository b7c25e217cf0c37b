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
  public final void onStart(int targetWidth, int targetHeight, int imageOption, int colorDepthBits,
      int colorOption
  ) {
    // A target height of 1 selects the cluster built from the image and color options; any other
    // height uses only the width.
    cluster = targetHeight == 1
        ? CarNavigationInstrumentCluster.b(targetWidth, imageOption, colorDepthBits, colorOption) : CarNavigationInstrumentCluster.a(targetWidth);
    // Read once into a local so a callback cleared concurrently is not dereferenced after the null
    // check.
    android.support.car.navigation.CarNavigationStatusManager.CarNavigationCallback callback = this.callback;
    // With no callback set, the cluster is still recorded and the start event is dropped.
    if (callback == null) return;
    else callback.b(owner, cluster);
  }

  @Override
  public final void onStop() {
    // Same single read as in onStart; a missing callback silently drops the stop event.
    android.support.car.navigation.CarNavigationStatusManager.CarNavigationCallback callback = this.callback;
    if (callback == null) return;
    else callback.a(owner);
  }
}
