/*
 * Defines a manager whose nested listener receives vendor data bytes together with the manager.
 */
package com.google.android.apps.auto.sdk.service.vec;

public interface CarVendorExtensionManager {
  interface CarVendorExtensionListener {
    /** Receives data. */
    void onVendorData(CarVendorExtensionManager manager, byte[] data);
  }
}
