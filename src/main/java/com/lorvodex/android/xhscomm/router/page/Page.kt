/*
 * Carries a routed page's host, path, keyed targets, fallback URL and extra Bundle across Parcel
 * boundaries. writeToParcel and PageCreator must stay in lockstep: host, path, target count, each
 * target, fallbackUrl, then extras. Any new field has to be written and read at the same position
 * in both.
 */
package com.lorvodex.android.xhscomm.router.page

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

open class Page(
    @Transient val host: String = "",  // 页面 host
    @Transient var path: String = "",  // 页面 path
    @Transient val targets: ArrayList<Target> = arrayListOf(),
    @Transient var fallbackUrl: String = "",
    @Transient val extras: Bundle = Bundle()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = PageCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeString(path)
        // The count comes first so the creator knows how many Target records to read back; an
        // empty list writes 0 and reads none.
        parcel.writeInt(targets.size)
        targets.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(fallbackUrl)
        parcel.writeBundle(extras)
    }

    class PageCreator : Parcelable.Creator<Page> {

        override fun createFromParcel(parcel: Parcel): Page {
            return Page(parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<Target>().apply {
                    repeat(parcel.readInt()) {
                        add(Target.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readBundle()!!
            )
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
