/*
 * Stand-in for rikka's hidden-api compat SystemServiceBinder (not served): only its nested
 * ServiceCreator type, which the shipped library fragment implements.
 */
package rikka.hidden.compat.util;

public final class SystemServiceBinder {
    private SystemServiceBinder() {
    }

    /** Makes a service interface from a system service binder. */
    public interface ServiceCreator {
    }
}
