// Stand-in for the React Native fork's ReactSSRDataManager (the engine is not served): the data that
// server-side rendering prefetched for a page, kept per page URL until the page takes or drops it.
package com.facebook.react.infra;

import java.util.concurrent.ConcurrentHashMap;

public final class ReactSSRDataManager {
    private static final ReactSSRDataManager INSTANCE = new ReactSSRDataManager();

    private final ConcurrentHashMap<String, Object> observableData = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> businessServerData = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> sequenceData = new ConcurrentHashMap<>();

    public static ReactSSRDataManager getInstance() {
        return INSTANCE;
    }

    public Object getAndRemoveObservableData(String url) {
        return observableData.remove(url);
    }

    public String getBusinessServerData(String url) {
        return businessServerData.get(url);
    }

    public void removeObservableData(String url) {
        observableData.remove(url);
    }

    public void removeBusinessServerData(String url) {
        businessServerData.remove(url);
    }

    public void removeSequenceData(String url) {
        sequenceData.remove(url);
    }
}
