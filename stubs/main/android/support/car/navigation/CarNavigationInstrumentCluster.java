package android.support.car.navigation;

/**
 * Stand-in for the Android car support library's CarNavigationInstrumentCluster (not served): the
 * cluster's settings, made by the two factories NavigationListenerAdapter calls: createCluster for
 * a plain cluster, createCustomImageCluster for one that takes images.
 */
public final class CarNavigationInstrumentCluster {
    public final int minIntervalMillis;
    public final int imageWidth;
    public final int imageHeight;
    public final int imageColorDepthBits;

    private CarNavigationInstrumentCluster(int minIntervalMillis, int imageWidth, int imageHeight, int imageColorDepthBits) {
        this.minIntervalMillis = minIntervalMillis;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageColorDepthBits = imageColorDepthBits;
    }

    public static CarNavigationInstrumentCluster createCluster(int minIntervalMillis) {
        return new CarNavigationInstrumentCluster(minIntervalMillis, 0, 0, 0);
    }

    public static CarNavigationInstrumentCluster createCustomImageCluster(int minIntervalMillis, int imageWidth, int imageHeight, int imageColorDepthBits) {
        return new CarNavigationInstrumentCluster(minIntervalMillis, imageWidth, imageHeight, imageColorDepthBits);
    }
}
