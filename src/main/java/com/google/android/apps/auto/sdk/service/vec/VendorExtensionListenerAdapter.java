/*
 * Bridges gms vendor-extension data callbacks to a support-side listener, tagging each payload
 * with the manager held here.
 */
package com.google.android.apps.auto.sdk.service.vec;

import com.google.android.apps.auto.sdk.service.listeners.Listenable;

final class VendorExtensionListenerAdapter
    implements
        Listenable<CarVendorExtensionManager.CarVendorExtensionListener>,
        com.google.android.gms.car.CarVendorExtensionManager.CarVendorExtensionListener {
  public VendorExtensionManagerImpl manager;
  public CarVendorExtensionManager.CarVendorExtensionListener listener;

  @Override
  public final void onData(byte[] data) {
    // listener must be set before any data arrives, and the array is passed on as received.
    listener.onVendorData(manager, data);
  }
}
