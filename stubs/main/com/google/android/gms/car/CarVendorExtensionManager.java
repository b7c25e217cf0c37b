package com.google.android.gms.car;

/**
 * Stand-in for Android Auto's gms.car CarVendorExtensionManager (not served; the host hands it in):
 * the listener VendorExtensionListenerAdapter implements.
 */
public interface CarVendorExtensionManager {
    interface CarVendorExtensionListener {
        void onData(byte[] data);
    }
}
