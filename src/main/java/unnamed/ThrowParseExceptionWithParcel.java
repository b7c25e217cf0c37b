/*
 * Throws SafeParcelReader.ParseException reporting "Overread allowed size end=" plus the int, with
 * the Parcel being read attached.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ThrowParseExceptionWithParcel {
    public static void fail(int i, Parcel parcel) {
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + i, parcel);
    }
}
