/*
 * Wraps a native filter list reached through the handle in m_internalObject. Each public method
 * first checks invalidObject() and, if it holds, returns a failure value (false, -1 or null);
 * otherwise it forwards to a matching native call. Filters built from a name with
 * XavEditFilter.createFilter are destroyed here when the native add, insert or modify rejects
 * them. Removal by filter object first resolves an index through the native lookup and then
 * removes by that index. The deprecated Json effect methods keep their own count, add, modify,
 * remove and clear calls.
 */
package com.lorvodex.library.videoedit;

import com.lorvodex.library.videoedit.internal.XavObject;

import logging.LogPrinter;

public class XavFilterOperations extends XavObject {
    private static String TAG = "XavFilterOperations";

    private native boolean nativeAddFilter(long obj, XavEditFilter filter);

    private native boolean nativeAddFilterWithFxSingleton(long obj, XavEditFilter filter, boolean z);

    private native int nativeAddJsonEffect(long obj, String json);

    private native boolean nativeClearFilters(long obj, boolean z);

    public native boolean nativeClearJsonEffects(long obj);

    private native XavEditFilter nativeGetAmbiguityGetFilterByIndex(long obj, boolean z, int index);

    private native XavEditFilter nativeGetFilterByIndex(long obj, boolean z, int index);

    private native int nativeGetFilterCount(long obj, boolean z);

    private native int nativeGetIndexByFilter(long obj, XavEditFilter filter, boolean z);

    public native int nativeGetJsonEffectCount(long obj);


    private native boolean nativeInsertFilter(long obj, int index, XavEditFilter filter);

    private native boolean nativeModifyFilter(long obj, int index, XavEditFilter filter);

    private native boolean nativeModifyJsonEffect(long obj, int index, float value);

    public native boolean nativeModifyJsonEffects(long obj, float value);

    private native boolean nativeRemoveFilter(long obj, boolean flush, int index);

    public native boolean nativeRemoveFilterToClip(long obj, boolean flush, int index, boolean force, boolean flushAll);

    private native boolean nativeRemoveJsonEffect(long obj, int index);

    /**
     * Delegates to the private addFilter, so a null filter or an invalid object also counts as
     * failure. On any failure the passed filter is destroyed, so the caller must not use it after
     * a false result.
     */
    public boolean addEditFilter(XavEditFilter editFilter) {
        boolean success = addFilter(editFilter);
        if (!success) {
            LogPrinter.error("Filter", "Add filter is failed!");
            if (editFilter != null) {
                editFilter.destroy();
            }
            return false;
        }
        return success;
    }

    /**
     * Unlike addEditFilter, a failed native add here leaves the filter alive, so the caller still
     * owns it.
     */
    public boolean addFilterWithFxSingleton(XavEditFilter editFilter, boolean fxsingleton) {
        if (editFilter == null) {
            return false;
        }
        if (invalidObject()) {
            return false;
        }
        return nativeAddFilterWithFxSingleton(this.m_internalObject, editFilter, fxsingleton);
    }

    @Deprecated
    public int addJsonEffect(String json) {
        if (invalidObject()) {
            return -1;
        }
        // json must not be null; an empty string returns -1 without reaching native code.
        if (json.isEmpty()) {
            return -1;
        }
        return nativeAddJsonEffect(this.m_internalObject, json);
    }

    /**
     * Builds an "fx_v_lut_3d" filter, sets its "lookup_res_path" string parameter to preset, then
     * adds it. preset must not be null, and an empty preset returns null before any filter is
     * created.
     */
    public XavEditFilter addLut3DFilter(String preset) {
        if (preset.isEmpty()) {
            return null;
        }
        XavEditFilter filter = XavEditFilter.createFilter("fx_v_lut_3d");
        if (filter != null) {
            String name = "lookup_res_path";
            filter.setParamStringValue(name, preset, true);
        }
        // If createFilter returned null, addFilter rejects it, so this path logs and returns null.
        boolean success = addFilter(filter);
        if (!success) {
            LogPrinter.error("Filter", "Add filter 'lut 3d' is failed!");
            if (filter != null) {
                filter.destroy();
            }
            return null;
        }
        return filter;
    }

    public boolean clearFilters(boolean isLasting) {
        if (invalidObject()) {
            return false;
        }
        return nativeClearFilters(this.m_internalObject, isLasting);
    }

    @Deprecated
    public boolean clearJsonEffects() {
        if (invalidObject()) {
            return false;
        }
        return nativeClearJsonEffects(this.m_internalObject);
    }

    public XavEditFilter getAmbiguityFilterByIndex(boolean isLasting, int index) {
        if (invalidObject()) {
            return null;
        }
        return nativeGetAmbiguityGetFilterByIndex(this.m_internalObject, isLasting, index);
    }

    /**
     * The index is not range-checked here, so its bounds are left to the native lookup.
     */
    public XavEditFilter getFilterByIndex(boolean isLasting, int index) {
        if (invalidObject()) {
            return null;
        }
        return nativeGetFilterByIndex(this.m_internalObject, isLasting, index);
    }

    /**
     * -1 stands only for an invalid object, so a result of 0 means a valid but empty list.
     */
    public int getFilterCount(boolean isLasting) {
        if (invalidObject()) {
            return -1;
        }
        return nativeGetFilterCount(this.m_internalObject, isLasting);
    }

    @Deprecated
    public int getJsonEffectCount() {
        if (invalidObject()) {
            return -1;
        }
        return nativeGetJsonEffectCount(this.m_internalObject);
    }

    /**
     * Always passes true as the native flag, whereas the private overload lets the removeFilter
     * methods pass isLasting instead.
     */
    public synchronized int getIndexByFilter(XavEditFilter filter) {
        if (invalidObject()) {
            return -1;
        }
        return nativeGetIndexByFilter(this.m_internalObject, filter, true);
    }

    /**
     * name must not be null. A null return covers an invalid object, an empty name and a rejected
     * insert; in the last case the new filter is destroyed first.
     */
    public XavEditFilter insertFilter(int index, String name) {
        if (invalidObject()) {
            return null;
        }
        if (name.isEmpty()) {
            return null;
        }
        XavEditFilter filter = XavEditFilter.createFilter(name);
        boolean success = nativeInsertFilter(this.m_internalObject, index, filter);
        if (!success) {
            LogPrinter.error("Filter", "Modify filter '" + name + "' is failed!");
            if (filter != null) {
                filter.destroy();
            }
            return null;
        }
        return filter;
    }

    @Deprecated
    public boolean modifyJsonEffect(int index, float value) {
        if (invalidObject()) {
            return false;
        }
        // Negative indices are rejected before reaching native code, and the upper bound is left
        // to the native call.
        if (index < 0) {
            return false;
        }
        return nativeModifyJsonEffect(this.m_internalObject, index, value);
    }

    @Deprecated
    public boolean modifyJsonEffects(float level) {
        if (invalidObject()) {
            return false;
        }
        return nativeModifyJsonEffects(this.m_internalObject, level);
    }

    /**
     * Replaces the filter at index with a new one created from name, through the private
     * modifyFilter. That method also rejects a null result from createFilter, and on any failure
     * the new filter is destroyed.
     */
    public XavEditFilter modifyFilter(int index, String name) {
        if (invalidObject()) {
            return null;
        }
        if (name.isEmpty()) {
            return null;
        }
        XavEditFilter filter = XavEditFilter.createFilter(name);
        boolean success = modifyFilter(index, filter);
        if (!success) {
            LogPrinter.error("Filter", "Modify filter '" + name + "' is failed!");
            if (filter != null) {
                filter.destroy();
            }
            return null;
        }
        return filter;
    }

    public synchronized boolean removeFilter(boolean isLasting, int index) {
        if (invalidObject()) {
            return false;
        }
        return nativeRemoveFilter(this.m_internalObject, isLasting, index);
    }

    private synchronized int getIndexByFilter(XavEditFilter filter, boolean fromProjectFilters) {
        if (invalidObject()) {
            return -1;
        }
        return nativeGetIndexByFilter(this.m_internalObject, filter, fromProjectFilters);
    }

    public boolean removeFilter(boolean isLasting, XavEditFilter filter) {
        if (invalidObject()) {
            return false;
        }
        // A miss (-1) is only logged here and is still passed to the native remove, which decides
        // the result.
        int index = getIndexByFilter(filter, isLasting);
        if (index < 0) {
            LogPrinter.error(TAG, "Get project filter object is failed!");
        }
        return removeFilter(isLasting, index);
    }

    /**
     * Shared by addEditFilter and addLut3DFilter. It leaves destroying a rejected filter to those
     * callers.
     */
    private boolean addFilter(XavEditFilter filter) {
        if (filter == null) {
            return false;
        }
        if (invalidObject()) {
            return false;
        }
        return nativeAddFilter(this.m_internalObject, filter);
    }

    private boolean modifyFilter(int index, XavEditFilter filter) {
        if (invalidObject()) {
            return false;
        }
        if (filter == null) {
            return false;
        }
        return nativeModifyFilter(this.m_internalObject, index, filter);
    }

    /**
     * Differs from removeFilter(boolean, int) by calling nativeRemoveFilterToClip with the extra
     * find and flushAll flags. A negative index is only logged and is still forwarded once the
     * object is valid.
     */
    public boolean removeFilter(boolean isLasting, int index,boolean find,boolean flushAll) {
        if (index < 0) {
            LogPrinter.error(TAG, "Get project filter object is failed!");
        }
        if (invalidObject()) {
            return false;
        }
        return nativeRemoveFilterToClip(this.m_internalObject, isLasting, index,find,flushAll);
    }

    public boolean removeFilter(boolean isLasting, XavEditFilter filter,boolean find,boolean flushAll) {
        if (filter == null) {
            return false;
        }
        if (invalidObject()) {
            return false;
        }
        // isLasting picks the set for the index search, as for the native remove; flushAll goes
        // only to the native remove.
        int index = getIndexByFilter(filter,isLasting);
        if (index < 0) {
            LogPrinter.error(TAG, "Get project filter object is failed!");
        }
        // Any index, including -1 from a failed lookup, goes to the four-argument removeFilter,
        // which logs it again and forwards it.
        return removeFilter(isLasting, index,find,flushAll);
    }

    @Deprecated
    public boolean removeJsonEffect(int index) {
        if (invalidObject()) {
            return false;
        }
        if (index < 0) {
            return false;
        }
        return nativeRemoveJsonEffect(this.m_internalObject, index);
    }
}
