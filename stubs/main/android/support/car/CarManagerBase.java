package android.support.car;

/**
 * Stand-in for the Android car support library's CarManagerBase (not served): the one member
 * (onCarDisconnected, the manager's disconnect hook) that the managers in android/support/car and
 * com/google/android/apps/auto/sdk override.
 */
public interface CarManagerBase {
    void onCarDisconnected();
}
