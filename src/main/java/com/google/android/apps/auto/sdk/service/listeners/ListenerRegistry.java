/*
 * Stores a dispatcher and two raw maps for listeners of type L wrapped as P.
 */
package com.google.android.apps.auto.sdk.service.listeners;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ListenerRegistry<
    L,
    P extends Listenable<L>
> {
  public final Map listenersByKey = new HashMap();
  /**
   * Only single calls on this map take its lock, so iterating over it needs a manual synchronized
   * block on the map.
   */
  public final Map synchronizedListeners = Collections.synchronizedMap(new HashMap());
  public final ListenerDispatcher dispatcher;

  public ListenerRegistry(ListenerDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
}
