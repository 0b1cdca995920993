/*
 * Turns a ReactConfig from the diff step into the list of BundleInfo to update, and applies the
 * config's other settings on the way. Pre-request rules are saved as JSON and installed in memory.
 * Fonts already in the local map are loaded, and new remote fonts are downloaded. DiffTimer maps
 * the diff stream through INSTANCE. The result is null when the config has no resources.
 */
package app.zalsavan;

import app.bundle.BundleInfo;
import app.bundle.FontInfo;
import app.bundle.PatchInfo;
import app.bundle.ReactBundleInfo;
import app.bundle.ReactConfig;
import app.json.values.RemoteFontUtils;
import app.prerequest.PreRequests;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import prerequest.PreRequestProvider;
import prerequest.PreRequestStorage;

import preload.PreRequestService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConfigProcessor extends Lambda implements Function1 {


    /**
     * Holds no state, so one shared instance serves every diff.
     */
    public static final ConfigProcessor INSTANCE;

    static{
        var tmp = new ConfigProcessor();
        INSTANCE = tmp;
    }

    public ConfigProcessor() {
        super(1);
    }

    @Override
    public Object invoke(Object res)  {

        var config = (ReactConfig) res;

// 更新配置
        List<PreRequests> preRequest = config.getPreRequest();
        // A failed save is only printed; the in-memory globalRules are replaced either way. A null
        // list leaves both the stored rules and the global ones untouched.
        if (preRequest != null) {
            try {
                String json = new Gson().toJson(preRequest);
                PreRequestStorage.store.kv.putString2("matchRules", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PreRequestProvider.globalRules = CollectionsKt.toMutableList((Iterable) preRequest);
        }
        List<PreRequests> newPreRequests = config.getNewPreRequests();
        // Same handling as above, under its own key, installed into PreRequestService instead.
        if (newPreRequests != null) {
            try {
                String json = new Gson().toJson(newPreRequests);
                PreRequestStorage.store.kv.putString2("matchRulesNew", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PreRequestService.preRequests = CollectionsKt.toMutableList((Iterable) newPreRequests);
        }

        List<FontInfo> fonts2 = config.getAssets();

        // Its keys are compared with font names when the new fonts are filtered below.
        Map localMap = ReactBundleStore.loadFontMap();

// 处理本地映射中的字体
        for (Map.Entry entry : (Set<Map.Entry>) localMap.entrySet()) {
            // Local entries that lack a url, name or type are skipped rather than failing the
            // loop.
            String tmp1 = ((FontInfo) entry.getValue()).getUrl();
            if (tmp1== null){
                continue;
            }

            String font_name = ((FontInfo) entry.getValue()).getName();
            if (font_name == null) {
                continue;
            }
            String font_type = ((FontInfo) entry.getValue()).getType();
            if (font_type == null) {
                continue;
            }
            RemoteFontUtils.loadFont(tmp1,font_name,font_type);
        }

// 下载新字体
        if (fonts2 != null) {
            // A font is downloaded only when it has a name, type and url and its name is not
            // already a key of the local map. For example, with assets A and B and a local map
            // holding A, only B is downloaded. The result is dropped through IgnoreResult.
            for (Object obj : fonts2) {
                FontInfo font_name = (FontInfo) obj;
                if (font_name.getName() != null &&
                        font_name.getType() != null &&
                        font_name.getUrl() != null &&
                        !localMap.containsKey(font_name.getName())) {

                    RemoteFontUtils.downloadFont(
                            font_name.getUrl(),
                            font_name.getName(),
                            font_name.getType(),
                            IgnoreResult.INSTANCE
                    );
                }
            }
        }

// 处理资源文件
        var res2 = config.getResources();
        Object newList = null;
        if (res2 != null) {
            Iterable list = (Iterable) res2;
            // Presizes to the input size, or to 10 when the Iterable has no known size.
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

// 转换每个 ReactBundleInfo 为 BundleInfo
            for (Object item : list) {
                ReactBundleInfo bundle = (ReactBundleInfo) item;
                BundleInfo bundleInfo;

                // A bundle missing any of these six fields is not dropped. It becomes a
                // placeholder with empty strings and force false, so the output keeps exactly one
                // entry per input.
                if (bundle.getName() == null ||
                        bundle.getSource() == null ||
                        bundle.getForce() == null ||
                        bundle.getUpdateWhen() == null ||
                        bundle.getVersion() == null ||
                        bundle.getMd5() == null) {
                    bundleInfo = new BundleInfo("", "", null, "", null, "", false, null, null);
                } else {
                    PatchInfo patchInfo = null;
                    // A patch is attached only when both its url and its md5 are present.
                    if (bundle.getPatch() != null && bundle.getPatchMd5() != null) {
                        patchInfo = new PatchInfo(bundle.getPatch(), bundle.getPatchMd5());
                    }

                    // Argument order is name, source, md5, version, updateWhen, an empty sixth
                    // value, force, null, patch.
                    bundleInfo = new BundleInfo(bundle.getName(), bundle.getSource(), bundle.getMd5(), bundle.getVersion(), bundle.getUpdateWhen(), "", bundle.getForce().booleanValue(), null, patchInfo);
                }

                destination.add(bundleInfo);
            }
            newList = new ArrayList(destination);
        }
        // Null when the config had no resources list.
        return newList;
    }

}
