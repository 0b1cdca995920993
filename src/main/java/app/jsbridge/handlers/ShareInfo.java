/*
 * Holds a page's share configuration, with field-by-field equals, a hash folding all seven fields,
 * and a readable toString that SetShareInfoHandler logs.
 */
package app.jsbridge.handlers;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 分享配置信息
 */
public final class ShareInfo {
    public final String title;
    public final String subtitle;
    public final String desc;
    public final String url;
    public final String link;
    public final List<String> images;
    public final String token;

    /**
     * Takes images before link, unlike the field order, so positional callers must follow this
     * parameter list; the list is stored by reference.
     */
    public ShareInfo(String title, String subtitle, String desc, String url,
                     ArrayList<String> images, String link, String token) {
        this.title = title;
        this.subtitle = subtitle;
        this.desc = desc;
        this.url = url;
        this.link = link;
        this.images = images;
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShareInfo)) return false;
        ShareInfo shareInfo = (ShareInfo) other;
        // Intrinsics.areEqual is null-safe, so two null fields compare equal; images compare by
        // List.equals, element by element in order.
        if (!Intrinsics.areEqual(this.title, shareInfo.title)) return false;
        if (!Intrinsics.areEqual(this.subtitle, shareInfo.subtitle)) return false;
        if (!Intrinsics.areEqual(this.desc, shareInfo.desc)) return false;
        if (!Intrinsics.areEqual(this.url, shareInfo.url)) return false;
        if (!Intrinsics.areEqual(this.link, shareInfo.link)) return false;
        if (!Intrinsics.areEqual(this.images, shareInfo.images)) return false;
        return Intrinsics.areEqual(this.token, shareInfo.token);
    }

    @Override
    public int hashCode() {
        // Each field is dereferenced, so hashCode expects non-null fields, as SetShareInfoHandler
        // supplies. Folding uses 31: hashes 1 then 2 give 1*31+2 = 33, and int overflow simply
        // wraps.
        int result = this.title.hashCode();
        result = result * 31 + this.subtitle.hashCode();
        result = result * 31 + this.desc.hashCode();
        result = result * 31 + this.url.hashCode();
        result = result * 31 + this.link.hashCode();
        result = result * 31 + this.images.hashCode();
        result = result * 31 + this.token.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ShareInfo(title=" + this.title +
                ", subtitle=" + this.subtitle +
                ", desc=" + this.desc +
                ", url=" + this.url +
                ", link=" + this.link +
                ", images=" + this.images +
                ", token=" + this.token + ")";
    }
}
