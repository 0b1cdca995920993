/*
 * Carries an event across component or process boundaries as a type string plus a Bundle of
 * extras, using Parcel. writeToParcel and the Parcel constructor must keep the same field order:
 * type, then extras.
 */
package com.lorvodex.android.xhscomm.event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Event implements Parcelable {

    public String type;
    public Bundle extras;

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        public final Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        public final Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeBundle(extras);
    }

    public Event() {
    }

    /**
     * The int argument is ignored; this always builds the fixed destroy-style type with an empty,
     * non-null Bundle.
     */
    public Event(int i) {
        this.type = "Develop_onDestory";
        this.extras = new Bundle();
    }

    public Event(Parcel in) {
        this.type = in.readString();
        // Reads with this class's loader so Parcelable values stored inside the Bundle can be
        // resolved.
        this.extras = in.readBundle(Event.class.getClassLoader());
    }
}
