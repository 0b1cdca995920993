/*
 * Holds one config update as a mutable bean: a key-to-value map, a batch-update flag, a hash
 * string and a list of keys to delete. Getters and setters store and return the same objects, with
 * no copying or checks.
 */
package config4;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigState {
    private Map<String, String> configs = new HashMap<>();
    private boolean isBatchUpdate;
    private String hash = "";

    /**
     * Starts as the Kotlin library's empty list, which rejects additions, so callers replace it
     * through setDelete rather than adding to it.
     */
    private List<String> delete = CollectionsKt.emptyList();

    public ConfigState() {
    }

    public final Map<String, String> getConfigs() {
        return configs;
    }

    public final boolean isBatchUpdate() {
        return isBatchUpdate;
    }

    public final String getHash() {
        return hash;
    }

    public final List<String> getDelete() {
        return delete;
    }


    public final void setBatchUpdate(boolean isBatchUpdate) {
        this.isBatchUpdate = isBatchUpdate;
    }

    public final void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final void setDelete(List<String> delete) {
        this.delete = delete;
    }
}
