package unnamed;

import com.google.android.gms.internal.fido.zzhf;

public final class ThrowIntegerValueError {
    /**
     * Always throws; the long comes first, with the object appended directly, unseparated.
     */
    public static void fail(long j, Object object) throws zzhf {
        throw new zzhf("Integer value " + j + object);
    }
}
