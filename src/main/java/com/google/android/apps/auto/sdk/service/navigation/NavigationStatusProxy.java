/*
 * Wraps a gms navigation status manager behind the support-library CarNavigationStatusManager
 * type. Construction registers a NavigationListenerAdapter with the gms manager, so cluster start
 * and stop events reach the adapter, which holds this proxy as its owner.
 */
package com.google.android.apps.auto.sdk.service.navigation;

import android.support.car.CarNotConnectedException;
import android.support.car.navigation.CarNavigationStatusManager;

/** Proxies {@link android.support.car.navigation.CarNavigationStatusManager}. */
public final class NavigationStatusProxy extends CarNavigationStatusManager {
  public NavigationListenerAdapter listener;
  public final com.google.android.gms.car.CarNavigationStatusManager gmsManager;

  public NavigationStatusProxy(com.google.android.gms.car.CarNavigationStatusManager gmsManager)
      throws CarNotConnectedException {
    this.gmsManager = gmsManager;
    listener = new NavigationListenerAdapter(this);
    try {
      // A gms connection failure is rethrown as the support-library CarNotConnectedException that
      // this constructor declares, so no proxy is created.
      gmsManager.registerListener(listener);
    } catch (com.google.android.gms.car.CarNotConnectedException e) {
      throw new CarNotConnectedException(e);
    }
  }

  @Override
  public final void onCarDisconnected() {

  }
}
