/*
 * Declares a final implementation of CarVendorExtensionManager that has no members.
 */
package com.google.android.apps.auto.sdk.service.vec;

public final class VendorExtensionManagerImpl implements CarVendorExtensionManager {}
