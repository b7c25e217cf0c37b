/*
 * Declares an empty final type parameterized by a listener type L and a Listenable of L.
 */
package com.google.android.apps.auto.sdk.service.listeners;

public final class ListenerRef<
    L,
    P extends Listenable<L>
> {}
