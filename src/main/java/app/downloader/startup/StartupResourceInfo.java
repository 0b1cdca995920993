/*
 * Describes one startup resource to fetch: its URL, expected MD5, whether it is an archive to
 * unpack, and the file and folder it is stored under. SerializedName maps the fields to snake_case
 * JSON keys for Gson. The no-argument constructor sets defaults, so Gson starts from these values,
 * and keys missing from the JSON keep them. Equality, hashing and toString cover all five fields.
 */
package app.downloader.startup;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;

import unnamed.AppHelpers;
import unnamed.LifecycleLogUtils;
import unnamed.MultiListenerHelper;

public final class StartupResourceInfo {
    @SerializedName("md5")
    private final String md5;

    @SerializedName("url")
    private final String url;

    @SerializedName("need_unzip")
    private final boolean needUnzip;

    @SerializedName("file_name")
    private final String fileName;

    @SerializedName("dir_name")
    private final String dirName;

    public StartupResourceInfo() {
        this.md5 = "6f566810919f5958d0f11169b18db09a";
        this.url = "https://static.cdn.example/static/image_example_share_app.png";
        this.needUnzip = false;
        this.fileName = "image_example_share_app.png";
        this.dirName = "resource";
    }

    public final String getMd5() {
        return this.md5;
    }

    public final boolean getNeedUnzip() {
        return this.needUnzip;
    }

    public final String getRelativePath() {
        String dirName = this.dirName;
        String fileName = this.fileName;
        // An empty file name falls back to the MD5, giving dirName/<md5>; with the defaults the
        // result is "resource/image_example_share_app.png".
        if (fileName.length() == 0) {
            fileName = this.md5;
        }
        return dirName + "/" + fileName;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartupResourceInfo)) {
            return false;
        }
        StartupResourceInfo startupResourceInfo = (StartupResourceInfo) obj;
        // Intrinsics.areEqual tolerates nulls on either side, so equals itself does not throw on
        // null string fields.
        return Intrinsics.areEqual(this.md5, startupResourceInfo.md5) && Intrinsics.areEqual(this.url, startupResourceInfo.url) && this.needUnzip == startupResourceInfo.needUnzip && Intrinsics.areEqual(this.fileName, startupResourceInfo.fileName) && Intrinsics.areEqual(this.dirName, startupResourceInfo.dirName);
    }

    @Override
    public final int hashCode() {
        // Folds md5, url, needUnzip, fileName and dirName with factor 31, the same fields as
        // equals; md5 and dirName are dereferenced directly, so they must not be null.
        return this.dirName.hashCode() + HashStringHelpers.hashString(this.fileName, MultiListenerHelper.combineBoolHash(this.needUnzip, HashStringHelpers.hashString(this.url, this.md5.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        String md5 = this.md5;
        String url = this.url;
        boolean needUnzip = this.needUnzip;
        String fileName = this.fileName;
        String dirName = this.dirName;
        StringBuilder builder = LifecycleLogUtils.concatFive("StartUpResourceInfo(md5=", md5, ", url=", url, ", needUnzip=");
        builder.append(needUnzip);
        builder.append(", fileName=");
        builder.append(fileName);
        builder.append(", dirName=");
        return AppHelpers.appendTwoStrings(builder, dirName, ")");
    }
}
