package unnamed;

import com.google.android.gms.internal.fido.zzhf;

public final class ThrowIntegerValueError {
    /**
     * Always throws; the long comes first, with the object appended directly, unseparated.
     */
    public static void fail(long j, Object object) throws zzhf {
        // The served zzhf(String) is package-private, so it is reached by reflection.
        try {
            java.lang.reflect.Constructor<zzhf> c = zzhf.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            throw c.newInstance("Integer value " + j + object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
