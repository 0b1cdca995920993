/*
 * Immutable value describing one download request, with equality, hashing and a text form built
 * from all eleven fields. The nine-argument constructor replaces arguments with defaults according
 * to a bit mask. The no-argument constructor sets every default at once. platform, created and md5
 * never come from the caller; they are always 0, 0 and null.
 */
package app.lottie;

import prefetch.FileCallback;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;

public final class LottieDownloadInfo {
    public final String appId;
    public final FileCallback callback;
    public final long created;
    public final long expire;
    public final Boolean isFromPreLoad;
    public final String lottieId;
    public final String md5;
    public final String name;
    public final int platform;
    public final String trigger;
    public final String url;

    /**
     * Each set bit in defaults replaces the matching argument with its default: 1 trigger, 4 name, 8
     * lottieId, 16 appId, 64 expire, 128 url, 256 callback, 1024 isFromPreLoad. Bits 2, 32 and 512
     * are ignored.
     */
    public LottieDownloadInfo(String trigger, String name, String lottieId, String appId, long expire, String url, FileCallback fileCallback, Boolean isFromPreLoad, int defaults) {
        // A set bit replaces the argument before any field is written, so the default wins even
        // when a non-null value was passed. For example, defaults 65 (1 + 64) gives trigger "" and
        // expire 0 and keeps the other arguments.
        Boolean fromPreLoad;
        trigger = (defaults & 1) != 0 ? "" : trigger;
        name = (defaults & 4) != 0 ? "" : name;
        lottieId = (defaults & 8) != 0 ? "" : lottieId;
        appId = (defaults & 16) != 0 ? "" : appId;
        expire = (defaults & 64) != 0 ? 0L : expire;
        url = (defaults & 128) != 0 ? "" : url;
        fileCallback = (defaults & 256) != 0 ? null : fileCallback;
        if ((defaults & 1024) != 0) {
            fromPreLoad = Boolean.FALSE;
        } else {
            fromPreLoad = isFromPreLoad;
        }
        this.trigger = trigger;
        // platform, created and md5 have no constructor arguments, so they hold the same values in
        // every instance and never make two instances differ in equals.
        this.platform = 0;
        this.name = name;
        this.lottieId = lottieId;
        this.appId = appId;
        this.created = 0L;
        this.expire = expire;
        this.url = url;
        this.callback = fileCallback;
        this.md5 = null;
        this.isFromPreLoad = fromPreLoad;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LottieDownloadInfo)) {
            return false;
        }
        LottieDownloadInfo lottieDownloadInfo = (LottieDownloadInfo) obj;
        // Intrinsics.areEqual is null-safe, so two null fields count as equal. callback is
        // compared by its own equals, so two distinct callbacks make otherwise identical infos
        // unequal.
        if (!Intrinsics.areEqual(this.trigger, lottieDownloadInfo.trigger) || this.platform != lottieDownloadInfo.platform || !Intrinsics.areEqual(this.name, lottieDownloadInfo.name) || !Intrinsics.areEqual(this.lottieId, lottieDownloadInfo.lottieId) || !Intrinsics.areEqual(this.appId, lottieDownloadInfo.appId) || this.created != lottieDownloadInfo.created || this.expire != lottieDownloadInfo.expire || !Intrinsics.areEqual(this.url, lottieDownloadInfo.url) || !Intrinsics.areEqual(this.callback, lottieDownloadInfo.callback) || !Intrinsics.areEqual(this.md5, lottieDownloadInfo.md5) || !Intrinsics.areEqual(this.isFromPreLoad, lottieDownloadInfo.isFromPreLoad)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step folds in one field and multiplies by 31, in the same field order as equals.
        // trigger is dereferenced directly, so a null trigger kept by leaving bit 1 clear throws
        // NullPointerException here.
        int h1 = this.trigger.hashCode() * 31;
        int h2 = (h1 + this.platform) * 31;
        int h3 = HashStringHelpers.hashString(this.name, h2, 31);
        int h4 = HashStringHelpers.hashString(this.lottieId, h3, 31);
        int h5 = HashStringHelpers.hashString(this.appId, h4, 31);
        int h6 = (h5 + Long.hashCode(this.created)) * 31;
        int h7 = (h6 + Long.hashCode(this.expire)) * 31;
        int h8 = HashStringHelpers.hashString(this.url, h7, 31);
        FileCallback fileCallback = this.callback;
        int h9 = (h8 + (fileCallback == null ? 0 : fileCallback.hashCode())) * 31;
        String str = this.md5;
        int h10 = (h9 + (str == null ? 0 : str.hashCode())) * 31;
        Boolean bool = this.isFromPreLoad;
        return h10 + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("XyLottieDownloadInfo(lottieTrigger=");
        sb2.append(this.trigger);
        sb2.append(", lottiePlatform=");
        sb2.append(this.platform);
        sb2.append(", lottieName=");
        sb2.append(this.name);
        sb2.append(", lottieId=");
        sb2.append(this.lottieId);
        sb2.append(", lottieAppId=");
        sb2.append(this.appId);
        sb2.append(", lottieCreated=");
        sb2.append(this.created);
        sb2.append(", lottieExpire=");
        sb2.append(this.expire);
        sb2.append(", lottieUrl=");
        sb2.append(this.url);
        sb2.append(", callback=");
        sb2.append(this.callback);
        sb2.append(", md5=");
        sb2.append(this.md5);
        sb2.append(", isFromPreLoad=");
        sb2.append(this.isFromPreLoad);
        sb2.append(")");
        return sb2.toString();
    }

    public LottieDownloadInfo() {
        // 2047 sets every bit from 1 through 1024, so all arguments are replaced: the strings
        // become "", expire becomes 0, callback becomes null and isFromPreLoad becomes FALSE.
        this(null, null, null, null, 0L, null, null, null, 2047);
    }
}
