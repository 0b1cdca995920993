/*
 * Rebuilds a VisionImageMetadataParcel from a Parcel written in the SafeParcel format, and creates
 * typed arrays of it as Parcelable.Creator requires.
 */
package vision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public final class VisionImageMetadataParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        // A field that is absent from the parcel keeps its zero default.
        long j = 0;
        // The header gives the end position. Fields are read by id, in any order, until that
        // position; ids 1 to 5 fill four ints and one long, and any other id is skipped.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    i3 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    j = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 5:
                    i4 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the declared end, so a malformed parcel fails
        // here instead of producing an object.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Field 4, the long, is passed fourth, ahead of the int from field 5.
        return new VisionImageMetadataParcel(i, i2, i3, j, i4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VisionImageMetadataParcel[i];
    }
}
