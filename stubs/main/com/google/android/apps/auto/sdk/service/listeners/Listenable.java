package com.google.android.apps.auto.sdk.service.listeners;

/** Stand-in for the Android Auto SDK's Listenable (not served): a marker for listener wrappers. */
public interface Listenable<L> {
}
