package com.google.android.apps.auto.sdk.service.listeners;

/** Stand-in for the Android Auto SDK's ListenerDispatcher (not served): the type ListenerRegistry holds. */
public interface ListenerDispatcher {
}
