/*
 * Holds process-wide static app settings: the Application, a stored project id with a fallback, a
 * default image resource, and manifest meta-data read through the PackageManager. getMetaData
 * loads the ApplicationInfo on first use through loadApplicationInfo, which needs application to
 * be set first. If it is not set, the lookup throws inside the try, the error is logged, and
 * getMetaData returns "".
 */
package batman.config;

import app.imageutil.IndexedInitializer;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;

import app.push.BatmanLog;

import com.lorvodex.batman.core.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import unnamed.TextHashUtils;

public final class BatmanAppInfo {
    public static final KProperty<?>[] delegatedProperties = {TextHashUtils.createPropertyReference(BatmanAppInfo.class, "mProjectId", "getMProjectId$push_core_release()Ljava/lang/String;", 0)};
    public static Application application = null;
    public static final BatmanAppInfo INSTANCE = new BatmanAppInfo();
    public static final ProjectHolder projectHolder = new ProjectHolder();
    public static final Lazy<String> lazyValue = LazyKt.lazy(new IndexedInitializer(19));
    public static int defaultImageRes = R.drawable.default_img;
    public static ApplicationInfo applicationInfo = null;

    /** Backing store of the mProjectId property. */
    public static final class ProjectHolder {
        public String projectId;
    }

    public static String getProjectId() {
        KProperty<?> property = delegatedProperties[0];
        String projectId = projectHolder.projectId;
        // When no project id has been stored, it falls back to "Batman_0".
        return projectId == null ? "Batman_0" : projectId;
    }

    public static Application getApplication() {
        Application application2 = application;
        if (application2 != null) {
            return application2;
        }
        return null;
    }

    public static String getMetaData(String key) {
        BaseBundle baseBundle;
        String string;
        String metaData = "";
        if (applicationInfo == null) {
            loadApplicationInfo();
        }
        ApplicationInfo info = applicationInfo;
        // Any missing link leaves the "" default: no ApplicationInfo, no meta-data bundle, or no
        // string under key.
        if (info != null && (baseBundle = info.metaData) != null && (string = baseBundle.getString(key)) != null) {
            metaData = string;
        }
        return metaData;
    }

    public static void loadApplicationInfo() {
        try {
            // 128 is PackageManager.GET_META_DATA; without it the returned info's metaData bundle
            // is not filled in.
            applicationInfo = getApplication().getPackageManager().getApplicationInfo(getApplication().getPackageName(), 128);
        } catch (Exception e) {
            // On failure applicationInfo stays null, so the next getMetaData call tries the lookup
            // again.
            BatmanLog.logDebug("MetaDataHelper error : " + e);
        }
    }
}
