package android.support.car.navigation;

/**
 * Stand-in for the Android car support library's CarNavigationInstrumentCluster (not served): the
 * cluster's image settings, made by the two (obfuscated) factories NavigationListenerAdapter calls,
 * a = a plain cluster, b = one that takes images.
 */
public final class CarNavigationInstrumentCluster {
    public final int width;
    public final int imageOption;
    public final int colorDepthBits;
    public final int colorOption;

    private CarNavigationInstrumentCluster(int width, int imageOption, int colorDepthBits, int colorOption) {
        this.width = width;
        this.imageOption = imageOption;
        this.colorDepthBits = colorDepthBits;
        this.colorOption = colorOption;
    }

    public static CarNavigationInstrumentCluster a(int width) {
        return new CarNavigationInstrumentCluster(width, 0, 0, 0);
    }

    public static CarNavigationInstrumentCluster b(int width, int imageOption, int colorDepthBits, int colorOption) {
        return new CarNavigationInstrumentCluster(width, imageOption, colorDepthBits, colorOption);
    }
}
