/*
 * Provides a static run method that returns at once, doing no work.
 */
package unnamed;

public abstract class NoOpHelperHook {
    public static void run() {
    }
}
