/*
 * Turns a page URL into pre-request URLs using the regex rules in globalRules. For each rule whose
 * pattern is found in the URL, buildRequests rewrites every request item's URL: it fills empty
 * query values from params, replaces ${N} placeholders with captured groups, and appends a sid
 * parameter when the item asks for one. The results go into the returned URL-to-headers map, into
 * matchedUrls under the page URL and, when tracking, into ResourceState. prefetch builds from the
 * URL or a fallback and hands each entry to a DispatchRunnable on a shared pool, unless a step
 * cache is being filled.
 */
package prerequest;

import android.net.Uri;

import app.bootstrap.AppContainer;
import app.bootstrap.SessionProvider;
import app.log.AppLogger;
import app.log.BusinessType;
import app.prerequest.PreRequests;
import app.prerequest.PreRequestsItem;
import app.prerequest.PreRequestsStepCache;
import app.threadpool2.LightThreadPoolExecutor;

import utils.CollectionUtils;

import kotlin.text.StringsKt;


import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import feed.detail.manager.DispatchRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.WindowInsetsHelper;

import resource.ResourceState;

public final class PreRequestProvider {



    /**
     * Starts empty; with no rules, buildRequests returns an empty map and, when a step cache is
     * given, records NO_GLOBAL_RULE.
     */
    public static List<PreRequests> globalRules = CollectionsKt.emptyList();
    /**
     * Maps a page URL to the request URLs built for it; each buildRequests call resets the list
     * for its URL.
     */
    public static final ConcurrentHashMap<String, ArrayList<String>> matchedUrls = new ConcurrentHashMap<>();
    public static final LightThreadPoolExecutor<Runnable> threadPool = CollectionUtils.createPool(5, 5, 2, 128, "preRequestThreadPool");


    public static LinkedHashMap buildRequests(String url, HashMap params, PreRequestsStepCache stepCache, boolean trackResource) {
        LinkedHashMap requestMap = new LinkedHashMap();
        ArrayList emptyList = new ArrayList();
        matchedUrls.put(url, emptyList);

        if (globalRules.isEmpty() && stepCache != null) {
            stepCache.setErrorMessage("NO_GLOBAL_RULE");
        }

        for (PreRequests matchRules : globalRules) {
            ArrayList capturedGroups = new ArrayList();
            String pattern = matchRules.getMatchRule();
            if (pattern == null) {
                continue;
            }

            List items = matchRules.getRequests();
            Pattern compiledPattern;
            try {
                // Each rule is compiled on every call; a bad pattern is logged and that rule is
                // skipped.
                compiledPattern = Pattern.compile(pattern);
            } catch (PatternSyntaxException e) {
                AppLogger.error(BusinessType.RN_LOG, "XhsReactPreRequestProvider", "pattern match error", e);
                continue;
            }

            Matcher matcher = compiledPattern.matcher(url);
            // find() matches anywhere in the URL, not only against the whole string.
            boolean isMatched = matcher.find();
            if (isMatched) {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    // Groups 1..n are stored from index 0, and a group that did not take part in
                    // the match is stored as an empty string.
                    capturedGroups.add(matcher.group(i) != null ? matcher.group(i) : "");
                }

                if (stepCache != null) {
                    stepCache.setMatchRule(pattern);
                }

                AppLogger.info(BusinessType.RN_LOG, "XhsReactPreRequestProvider", "matcher is : " + matcher.group());
            }

            // Items of non-matching rules are skipped entirely, so they are neither requested nor
            // tracked.
            if (isMatched && items != null) {
                for (Object item : items) {
                    PreRequestsItem requestItem = (PreRequestsItem) item;
                    String itemUrl = requestItem.getUrl();
                    String itemFragment = "";

                    resolve:
                    if (itemUrl != null) {
                        Uri uri = Uri.parse(itemUrl);
                        // The rebuilt URI keeps the scheme, authority, path and fragment; the
                        // query is rebuilt below one parameter at a time.
                        Uri.Builder uriBuilder = new Uri.Builder()
                                .scheme(uri.getScheme())
                                .encodedAuthority(uri.getAuthority())
                                .encodedPath(uri.getPath())
                                .encodedFragment(uri.getFragment());

                        for (String queryName : uri.getQueryParameterNames()) {
                            String queryValue = uri.getQueryParameter(queryName);
                            // A non-empty value from the item URL is kept. An empty or missing one
                            // is taken from params by name, and the parameter is dropped when
                            // params has no entry. For example, item ?id=&type=note with params
                            // id=42 gives ?id=42&type=note.
                            if (queryValue != null) {
                                String valueCopy = queryValue;
                                boolean isEmpty = valueCopy.length() == 0;
                                if (!isEmpty) {
                                    uriBuilder.appendQueryParameter(queryName, queryValue);
                                    continue;
                                }
                            }

                            String mappedValue = (String) params.get(queryName);
                            if (mappedValue != null) {
                                uriBuilder.appendQueryParameter(queryName, mappedValue);
                            }
                        }

                        String builtUrl = uriBuilder.build().toString();

                        if (stepCache != null) {
                            stepCache.setAfterReplaceQuery(builtUrl);
                        }

                        String finalUrl = builtUrl;
                        if (!capturedGroups.isEmpty()) {
                            // Matches ${0} to ${9}; the single digit is the index into
                            // capturedGroups, so ${0} is the first captured group.
                            Pattern refPattern = Pattern.compile("(\\$\\{(\\d)\\})");
                            // Placeholders are searched for in the item's original URL, because
                            // appendQueryParameter percent-encodes them in builtUrl.
                            Matcher refMatcher = refPattern.matcher(requestItem.getUrl());
                            HashMap refMap = new HashMap();

                            while (refMatcher.find()) {
                                String refKey = refMatcher.group();
                                // Each placeholder text is stored once, keyed by its digit.
                                if (!refMap.containsValue(refKey)) {
                                    String indexStr = refKey.substring(2, 3);
                                    int index = Integer.parseInt(indexStr);
                                    refMap.put(index, refKey);
                                }
                            }

                            // Substitution runs only when there are no more distinct placeholders
                            // than captured groups; otherwise the placeholders stay in the URL as
                            // written.
                            if (!refMap.isEmpty() && refMap.size() <= capturedGroups.size()) {
                                for (Object keyObj : refMap.keySet()) {
                                    int key = (Integer) keyObj;

                                    // With groups [abc], a ${1} reference is out of range: the
                                    // labelled block ends, any earlier substitutions stay in
                                    // itemFragment, and no request is added.
                                    if (capturedGroups.size() <= key) {
                                        // A reference to a missing group: the item is only tracked, not requested.
                                        if (finalUrl != null) {
                                            itemFragment = finalUrl;
                                        }
                                        break resolve;
                                    }

                                    if (refMap.get(key) == null || finalUrl == null) {
                                        continue;
                                    }

                                    String refValue = (String) refMap.get(key);
                                    int index = StringsKt.indexOf(finalUrl, refValue, 0, false);
                                    if (index != -1) {
                                        finalUrl = StringsKt.replace(finalUrl, refValue, (String) capturedGroups.get(key), false);
                                        continue;
                                    }

                                    finalUrl = StringsKt.replace(finalUrl, Uri.encode(refValue), (String) capturedGroups.get(key), false);
                                }
                            }
                        }

                        Lazy instanceLazy = AppContainer.lazyInstance;
                        // The session id comes from the app container's session provider and is
                        // null when there is none.
                        AppContainer container = AppContainer.Companion.getInstance();
                        SessionProvider sessionProvider = container.sessionProvider;

                        String sid;
                        if (sessionProvider != null) {
                            sid = sessionProvider.getSessionId();
                        } else {
                            sid = null;
                        }

                        Boolean useSid = requestItem.getUseSid();
                        String finalProcessedUrl;
                        if (useSid != null) {
                            boolean shouldUseSid = useSid.booleanValue();
                            // Adds ?sid= or &sid= depending on whether the URL already has a '?';
                            // when sid is null, the URL ends in an empty sid= parameter.
                            if (shouldUseSid && finalUrl != null) {
                                String tempUrl = finalUrl;
                                if (!StringsKt.contains(tempUrl, "?", false)) {
                                    tempUrl = tempUrl.concat("?sid=");
                                } else {
                                    tempUrl = tempUrl.concat("&sid=");
                                }

                                if (sid != null) {
                                    tempUrl = WindowInsetsHelper.concat2(tempUrl, sid);
                                }
                                finalProcessedUrl = tempUrl;
                            } else {
                                finalProcessedUrl = finalUrl;
                            }
                        } else {
                            finalProcessedUrl = finalUrl;
                        }

                        // Keep the session id out of the log.
                        String loggedUrl = finalProcessedUrl;
                        if (loggedUrl != null && sid != null && !sid.isEmpty()) {
                            loggedUrl = loggedUrl.replace(sid, "***");
                        }
                        AppLogger.info(BusinessType.RN_LOG, "XhsReactPreRequestProvider", "replacedItemUrl is : " + loggedUrl);

                        if (finalProcessedUrl != null) {
                            // Adds to the list reset at the start of this call; the same URL built
                            // from two items is listed twice.
                            ArrayList matchedUrlList = (ArrayList) matchedUrls.get(url);
                            if (matchedUrlList != null) {
                                matchedUrlList.add(finalProcessedUrl);
                            }

                            HashMap headers = new HashMap();
                            Map itemHeaders = requestItem.getHeaders();
                            if (itemHeaders != null) {
                                headers.putAll(itemHeaders);
                            }
                            // A URL built twice keeps its first position in the map but takes the
                            // later item's headers.
                            requestMap.put(finalProcessedUrl, headers);
                        }

                        if (finalProcessedUrl != null) {
                            itemFragment = finalProcessedUrl;
                        }
                    }

                    // itemFragment is the final URL, the partly substituted URL after an
                    // out-of-range placeholder, or empty when the item URL is null. A later item
                    // with the same key replaces the earlier state.
                    if (trackResource) {
                        ResourceState resourceState = new ResourceState();
                        ResourceState.states.put(itemFragment, resourceState);
                        resourceState.pattern = compiledPattern.toString();

                        String trackUrl = requestItem.getUrl();
                        if (trackUrl == null) {
                            trackUrl = "";
                        }
                        resourceState.url = trackUrl;
                        resourceState.key = itemFragment;
                    }
                }
            }
        }

        return requestMap;
    }


    public static void prefetch(String url, String fallbackUrl, String pageId, String header3, HashMap params,
                               PreRequestsStepCache stepCache, boolean trackResource, int mask) {
        // Bit 32 drops the step cache and bit 64 turns tracking off, whatever the arguments say.
        if ((mask & 32) != 0) {
            stepCache = null;
        }
        if ((mask & 64) != 0) {
            trackResource = false;
        }

        if (url != null) {
            AppLogger.info("preRequest", "触发数据预取");
            LinkedHashMap requestMap = buildRequests(url, params, stepCache, trackResource);

            // The fallback result replaces the first one rather than adding to it; with a step
            // cache, it is always rebuilt from fallbackUrl when that is set.
            if ((requestMap.isEmpty() || stepCache != null) && fallbackUrl != null) {
                requestMap = buildRequests(fallbackUrl, params, stepCache, trackResource);
            }

            // With a step cache nothing is dispatched, so such a call only records how the URLs
            // were built.
            if (!requestMap.isEmpty() && stepCache == null) {
                Iterator iterator = requestMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // One task per URL runs on the shared pool, carrying the page id, the header3
                    // argument and the URL-to-headers entry.
                    DispatchRunnable task = new DispatchRunnable(2, pageId, header3, entry);
                    threadPool.execute(task);
                }
            }
        }
    }

}
