package android.support.car.ui;

public final class R {
    public static final class string {
    }
}
