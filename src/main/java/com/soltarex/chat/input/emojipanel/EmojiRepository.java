/*
 * Keeps the chat emoji data in static state, filled once when the class initializes: built-in
 * emojis from resources, preset default names, and up to seven recent emojis restored from the
 * key-value store as JSON. appendRecentEmojis turns that cache, optionally filtered by a tab, into
 * a header and Emoji items, newest first. findEmoji builds one Emoji from a comma-separated line
 * picked by suffix.
 */
package com.soltarex.chat.input.emojipanel;

import android.content.res.TypedArray;

import c3.CollectionUtils;

import chat.emoji.LinkedStringMapTypeToken;

import com.google.gson.Gson;
import com.soltarex.common.R;
import com.soltarex.entitys.chat.Emoji;
import com.soltarex.entitys.chat.IMMojiPanelBean;
import com.soltarex.entitys.chat.IMMojiTupleBean;
import com.soltarex.entitys.chat.MojiTab;
import com.lorvodex.utils.XYUtilsCenter;


import kotlin.text.StringsKt;

import storage.KvStore;

import kotlin.collections.CollectionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

public final class EmojiRepository {
    public static final RecentEmojiCache recentEmojis = new RecentEmojiCache<>();
    public static ArrayList<Emoji> emojis;
    public static final ArrayList<String> defaultEmojiNames;

    // Access-ordered map that keeps only the most recently used entries
    public static final class RecentEmojiCache<K, V> extends LinkedHashMap<K, V> {
        /**
         * Once an eighth key is put, removeEldestEntry returns true and the least recently
         * accessed entry is dropped, so at most seven remain.
         */
        public final int maxSize;

        public RecentEmojiCache() {
            // The true flag selects access order: get or re-put moves a key to the end, so
            // iteration runs from least to most recently used.
            super(7, 0.75f, true);
            this.maxSize = 7;
        }

        @Override
        public final Set<Map.Entry<K, V>> entrySet() {
            return super.entrySet();
        }

        @Override
        public final Set<K> keySet() {
            return super.keySet();
        }

        @Override
        public final boolean removeEldestEntry(Map.Entry<K, V> entry) {
            return super.size() > this.maxSize;
        }

        @Override
        public final int size() {
            return super.size();
        }

        @Override
        public final Collection<V> values() {
            return super.values();
        }
    }

    static {
        emojis = new ArrayList<>();
        defaultEmojiNames = new ArrayList<>();
        // A blank or empty stored string skips restoring and leaves the cache empty.
        String json = KvStore.getDefault().getString("recent_emojis_new", "");
        if (!StringsKt.isBlank(json)) {
            StringsKt.replace(json, "_new", "_v2", false);
            Type type = new LinkedStringMapTypeToken().getType();
            // putAll goes through the eviction rule, so a stored map of more than seven entries
            // keeps only its last seven in iteration order.
            recentEmojis.putAll((Map) new Gson().fromJson(json, type));
        }
        String[] presetNames = CollectionUtils.presetNames;
        ImageDownloader.Scheme uriScheme = ImageDownloader.Scheme.HTTP;
        emojis = loadEmojis();
        CollectionsKt.addAll(defaultEmojiNames, CollectionUtils.presetFiles);
        CollectionsKt.addAll(defaultEmojiNames, presetNames);
    }

    public static void appendRecentEmojis(ArrayList arrayList, MojiTab mojiTab) {
        RecentEmojiCache<String, String> recentEmojiCache = recentEmojis;
        LinkedHashMap<String, String> obj = recentEmojiCache;
        // A null tab uses the cache as is. Otherwise a new insertion-ordered map keeps, in cache
        // order, only the keys that match an image name in some tuple of the tab.
        if (mojiTab != null) {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : recentEmojiCache.entrySet()) {
                ArrayList<IMMojiPanelBean> collections = mojiTab.getCollections();
                // keep only recent emojis that are still part of the given tab
                boolean found = false;
                search:
                for (IMMojiPanelBean panelBean : collections) {
                    for (IMMojiTupleBean tuple : panelBean.getTuples()) {
                        if (Intrinsics.areEqual(tuple.getImageName(), entry.getKey())) {
                            found = true;
                            break search;
                        }
                    }
                }
                if (found) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            obj = linkedHashMap;
        }
        // An empty result adds nothing, not even the header string.
        if (!obj.isEmpty()) {
            arrayList.add("最近使用");
            ArrayList entries = new ArrayList(obj.entrySet());
            // Walking backwards puts the most recent first: cache order a, b, c yields header, c,
            // b, a. Each Emoji takes the key as its first argument and the value as its second.
            for (int size = entries.size() - 1; size >= 0; size--) {
                arrayList.add(new Emoji((String) ((Map.Entry) entries.get(size)).getKey(), (String) ((Map.Entry) entries.get(size)).getValue(), -1, ""));
            }
        }
    }

    /**
     * Uses the first line whose trimmed form ends with suffix. Returns null when no line matches,
     * or when the split on "," does not give exactly two parts.
     */
    public static Emoji findEmoji(String[] lines, ImageDownloader.Scheme uriScheme, String suffix) {
        String match = null;
        for (String candidate : lines) {
            if (StringsKt.trim(candidate).toString().endsWith(suffix)) {
                match = candidate;
                break;
            }
        }
        if (match != null) {
            // Example with suffix smile: the line " face.png,smile " splits into face.png and
            // smile. face.png is cut to face and wrapped by the scheme, and smile becomes the
            // Emoji's first argument. The line a,b,smile has three parts and yields null.
            List<String> split = StringsKt.split(StringsKt.trim(match).toString(), new String[]{","}, false, 0);
            if (!split.isEmpty() && split.size() == 2) {
                String uri = split.get(0);
                // When the contains check finds ".", the first part is cut at the lastIndexOf index
                // before conversion; otherwise it is converted whole.
                if (StringsKt.contains(uri, ".", false)) {
                    String substring = split.get(0).substring(0, uri.lastIndexOf("."));
                    uri = uriScheme.wrap(substring);
                } else {
                    uri = uriScheme.wrap(uri);
                }
                return new Emoji(split.get(1), uri, -1, "");
            }
        }
        return null;
    }

    public static ArrayList loadEmojis() {
        ArrayList arrayList = new ArrayList();
        String[] stringArray = XYUtilsCenter.appContext.getResources().getStringArray(R.array.xhs_theme_xhs_emoji_name);
        TypedArray obtainTypedArray = XYUtilsCenter.appContext.getResources().obtainTypedArray(R.array.xhs_theme_xhs_emoji_res_v2);
        String[] fileNames = XYUtilsCenter.appContext.getResources().getStringArray(R.array.xhs_theme_xhs_emoji_file_name);
        int index = 0;
        for (String str : stringArray) {
            int nextIndex = index + 1;
            // The names drive the loop, and an index past the typed array's end gets resource id
            // -1 and an empty file name. With ten names and eight resources, the last two items
            // get both.
            int resId = index < obtainTypedArray.length() ? obtainTypedArray.getResourceId(index, -1) : -1;
            String fileName = index < obtainTypedArray.length() ? fileNames[index] : "";
            arrayList.add(new Emoji(str, fileName, resId, ""));
            index = nextIndex;
        }
        // Recycling hands the TypedArray back to the framework, so it must follow the last read
        // from it.
        obtainTypedArray.recycle();
        return arrayList;
    }
}
