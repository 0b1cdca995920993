/*
 * Describes one named component that Gson reads, pairing a key, a display name and an icon URL
 * that the JSON supplies under "url". Equality and hashing cover all three strings.
 */
package app.campus;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;
import unnamed.AppHelpers;
import unnamed.LifecycleLogUtils;

public final class Component {
    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    /**
     * The field name differs from its JSON key, and only this annotation ties iconUrl to the url
     * key.
     */
    @SerializedName("url")
    private String iconUrl;

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Component)) {
            return false;
        }
        Component component = (Component) obj;
        if (!Intrinsics.areEqual(this.key, component.key) || !Intrinsics.areEqual(this.name, component.name) || !Intrinsics.areEqual(this.iconUrl, component.iconUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // equals accepts null fields through Intrinsics.areEqual, but this line calls hashCode on
        // key and iconUrl directly. A Component parsed without either of those keys therefore
        // throws NullPointerException here.
        return this.iconUrl.hashCode() + HashStringHelpers.hashString(this.name, this.key.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        String key = this.key;
        String name = this.name;
        String iconUrl = this.iconUrl;
        return AppHelpers.appendTwoStrings(LifecycleLogUtils.concatFive("Component(key=", key, ", name=", name, ", iconUrl="), iconUrl, ")");
    }
}
