package rikka.hidden.compat.util;

/**
 * Stand-in for rikka hidden compat's SystemServiceBinder (dev.rikka.hidden:compat, not served):
 * only the nested creator type that unnamed.SystemServiceCreatorImpl implements.
 */
public class SystemServiceBinder {
    public interface ServiceCreator {
    }
}
