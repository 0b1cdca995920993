/*
 * Holds the thread scheduler settings that Gson fills from the JSON keys named in each
 * @SerializedName. The no-arg constructor sets the defaults first: a 5000 wait, 5 extra threads, a
 * normal pool size of 12 and an empty path list. Gson uses that constructor, so a default survives
 * whenever its key is absent. The enable flag has no default and stays false unless the JSON sets
 * it.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ThreadSchedulerConfig {
    @SerializedName("max_extral_thread_num")
    private int max_extral_thread_num;

    @SerializedName("normal_max_pool_size")
    private int normalMaxPoolSize;

    @SerializedName("enable")
    private boolean enable;

    /**
     * The JSON key carries the _ms suffix, but the field and accessor names drop it.
     */
    @SerializedName("max_wait_time_ms")
    private long max_wait_time;

    @SerializedName("priority_s0_path_list")
    private List<String> priorityS0PathList;

    public ThreadSchedulerConfig() {
        this.max_wait_time = 5000L;
        this.max_extral_thread_num = 5;
        this.normalMaxPoolSize = 12;
        this.priorityS0PathList = new ArrayList<>();
    }

    public final boolean getEnable() {
        return this.enable;
    }

    public final int getMax_extral_thread_num() {
        return this.max_extral_thread_num;
    }

    public final long getMax_wait_time() {
        return this.max_wait_time;
    }

    public final int getNormalMaxPoolSize() {
        return this.normalMaxPoolSize;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this configuration.
     */
    public final List<String> getPriorityS0PathList() {
        return this.priorityS0PathList;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setMax_extral_thread_num(int max_extral_thread_num) {
        this.max_extral_thread_num = max_extral_thread_num;
    }

    public final void setMax_wait_time(long max_wait_time) {
        this.max_wait_time = max_wait_time;
    }

    public final void setNormalMaxPoolSize(int normalMaxPoolSize) {
        this.normalMaxPoolSize = normalMaxPoolSize;
    }

    /**
     * Stores the given reference as is, so a null here replaces the empty default list.
     */
    public final void setPriorityS0PathList(List<String> priorityS0PathList) {
        this.priorityS0PathList = priorityS0PathList;
    }
}
