/*
 * Receives a diff list of BundleInfo and keeps only the entries whose resource type is in names.
 * It saves them as BundleListResponse JSON under need_update_list and starts
 * ZalsaVanManager.updateBundles(3). An empty list only logs.
 */
package app.zalsavan;

import app.bundle.BundleInfo;
import app.bundle.BundleListResponse;
import app.json.values.ResourceConfigPrefs;
import app.log.AppLogger;
import app.log.BusinessType;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class NeedUpdateSaver extends Lambda implements Function1 {
    public final String[] names;

    public NeedUpdateSaver(String[] names){
        super(1);
        this.names = names;
    }

    @Override
    public Object invoke(Object diff) {
        List diffList = (List) diff;
        // A null diff is filtered as an empty list but still takes the else branch. It therefore
        // saves an empty list and starts the update anyway.
        List diff_ = diffList == null ? new ArrayList<>() : diffList;
        if (diffList != null && diffList.size() == 0) {
            AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager", "no diff!");

        } else {
            String[] names2 = this.names;

            // keep only the bundles whose resource type is listed in names
            ArrayList needUpdate = new ArrayList();
            for (Object element : diff_) {
                // Example: with names {"a","b"} and diff types a and c, only the "a" bundle is
                // saved.
                if (ArraysKt.contains(names2, ((BundleInfo) element).getResourceType())) {
                    needUpdate.add(element);
                }
            }

            BundleListResponse response = new BundleListResponse(new ArrayList(needUpdate));
            ResourceConfigPrefs.setConfigValue("need_update_list", new Gson().toJson(response));
            ZalsaVanManager.updateBundles(3);

        }
        return Unit.INSTANCE;
    }
}
