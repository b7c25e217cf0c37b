package android.support.car;

/**
 * Stand-in for the Android car support library's CarNotConnectedException (not served): thrown
 * when the car service is not connected; NavigationStatusProxy wraps the gms.car one in it.
 */
public class CarNotConnectedException extends Exception {
    public CarNotConnectedException(Exception cause) {
        super(cause);
    }
}
