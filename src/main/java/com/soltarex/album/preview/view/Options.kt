/*
 * Makes a possibly null coordinate parcelable by writing a presence byte before it, which the
 * creator reads back in the same order.
 */
package com.soltarex.album.preview.view

import android.os.Parcel
import android.os.Parcelable

data class Options(val materialCoordinate: com.soltarex.album.preview.view.CoordinateInfo?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 before a present coordinate and 0 alone for null, so null round-trips.
        dest.writeByte((if (materialCoordinate != null) 1 else 0).toByte())
        if (materialCoordinate != null) {
            dest.writeParcelable(materialCoordinate, flags)
        }
    }

    class OptionsCreator : Parcelable.Creator<Options> {
        override fun createFromParcel(source: Parcel): Options {
            return Options(if (source.readByte().toInt() == 1) source.readParcelable(com.soltarex.album.preview.view.CoordinateInfo::class.java.getClassLoader()) else null)
        }

        override fun newArray(size: Int): Array<Options?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android looks for it.
         */
        @JvmField
        val CREATOR: OptionsCreator = OptionsCreator()
    }
}
