package unnamed;

import rikka.hidden.compat.util.SystemServiceBinder;

/* ==========================================================
 *  SystemServiceCreatorImpl.java
 *
 *  - Implementa SystemServiceBinder.ServiceCreator.
 *  ========================================================== */
public final class SystemServiceCreatorImpl implements SystemServiceBinder.ServiceCreator {
}
