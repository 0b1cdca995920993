/*
 * Pairs one configuration key with its string value; ConfigNativeApiWrapper returns arrays of
 * these for whole-map results.
 */
package com.lorvodex.configcenter.nativeapi;

import androidx.annotation.Keep;

@Keep
public class ConfigKeyValuePair {
    String key;
    String val;

    public ConfigKeyValuePair(String key, String val) {
        this.key = key;
        this.val = val;
    }
}
