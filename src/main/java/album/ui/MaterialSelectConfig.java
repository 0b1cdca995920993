/*
 * Immutable set of select-screen options. The full constructor lets a caller take a default for
 * each parameter through a bitmask, and the no-arg constructor takes every default. isSupportGif
 * and isSupportSlides are not parameters and are false in every instance. equals, hashCode and
 * toString cover the same eleven fields, so configs with the same effective values compare equal
 * and hash alike.
 */
package album.ui;

import com.soltarex.album.api.data.CustomTabConfig;
import com.soltarex.album.api.data.DisableItemListConfig;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MultiListenerHelper;
import unnamed.TextHashUtils;
import unnamed.WindowInsetsHelper;

public final class MaterialSelectConfig {
    public final boolean canSelectAllType;
    public final int cornerMarkerStartNum;
    public final CustomTabConfig customTabConfig;
    public final DisableItemListConfig disableItemListConfig;
    public final boolean isSupportGif;
    public final boolean isSupportSlides;
    public final boolean needSdkTracker;
    public final boolean needSelectText;
    public final boolean needShowPreviewIcon;
    public final boolean needTimelineView;

    public final String uiType;

    /**
     * Each set bit of defaultsMask replaces a parameter with its default. 1 gives "index_style", 2
     * and 128 give true, and 4 gives 0. 16, 32, 64, 256 and 512 give false or null.
     */
    public MaterialSelectConfig(String uiType, boolean canSelectAllType, int cornerMarkerStartNum, boolean needShowPreviewIcon, boolean needSelectText, DisableItemListConfig disableItemListConfig, boolean needSdkTracker, boolean needTimelineView, CustomTabConfig customTabConfig, int defaultsMask) {
        // Each mask test chooses between default and argument before any field is set. For mask 5
        // (bits 1 and 4) uiType becomes "index_style" and cornerMarkerStartNum 0, while every
        // other field takes its argument.
        uiType = (defaultsMask & 1) != 0 ? "index_style" : uiType;
        canSelectAllType = (defaultsMask & 2) != 0 ? true : canSelectAllType;
        cornerMarkerStartNum = (defaultsMask & 4) != 0 ? 0 : cornerMarkerStartNum;
        needShowPreviewIcon = (defaultsMask & 16) != 0 ? false : needShowPreviewIcon;
        needSelectText = (defaultsMask & 32) != 0 ? false : needSelectText;
        disableItemListConfig = (defaultsMask & 64) != 0 ? null : disableItemListConfig;
        needSdkTracker = (defaultsMask & 128) != 0 ? true : needSdkTracker;
        needTimelineView = (defaultsMask & 256) != 0 ? false : needTimelineView;
        customTabConfig = (defaultsMask & 512) != 0 ? null : customTabConfig;
        this.uiType = uiType;
        this.canSelectAllType = canSelectAllType;
        this.cornerMarkerStartNum = cornerMarkerStartNum;
        // Fixed false, read from no argument or mask bit.
        this.isSupportGif = false;
        this.needShowPreviewIcon = needShowPreviewIcon;
        this.needSelectText = needSelectText;
        this.disableItemListConfig = disableItemListConfig;
        this.needSdkTracker = needSdkTracker;
        this.needTimelineView = needTimelineView;
        this.customTabConfig = customTabConfig;
        this.isSupportSlides = false;
    }

    public MaterialSelectConfig() {
        // 2047 sets bits 1 through 1024, so every mask test in the full constructor is true and
        // the null and false arguments here are all ignored. uiType becomes "index_style",
        // canSelectAllType and needSdkTracker are true, cornerMarkerStartNum is 0, and the rest
        // are false or null.
        this(null, false, 0, false, false, null, false, false, null, 2047);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MaterialSelectConfig)) {
            return false;
        }
        MaterialSelectConfig materialSelectConfig = (MaterialSelectConfig) obj;
        // Identity short-circuits first. uiType and the two config objects go through
        // Intrinsics.areEqual, which counts two nulls as equal, and the primitives are compared
        // directly.
        return Intrinsics.areEqual(this.uiType, materialSelectConfig.uiType) && this.canSelectAllType == materialSelectConfig.canSelectAllType && this.cornerMarkerStartNum == materialSelectConfig.cornerMarkerStartNum && this.isSupportGif == materialSelectConfig.isSupportGif && this.needShowPreviewIcon == materialSelectConfig.needShowPreviewIcon && this.needSelectText == materialSelectConfig.needSelectText && Intrinsics.areEqual(this.disableItemListConfig, materialSelectConfig.disableItemListConfig) && this.needSdkTracker == materialSelectConfig.needSdkTracker && this.needTimelineView == materialSelectConfig.needTimelineView && Intrinsics.areEqual(this.customTabConfig, materialSelectConfig.customTabConfig) && this.isSupportSlides == materialSelectConfig.isSupportSlides;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in the order uiType, canSelectAllType, cornerMarkerStartNum,
        // isSupportGif, needShowPreviewIcon, needSelectText, disableItemListConfig,
        // needSdkTracker, needTimelineView, customTabConfig, isSupportSlides, passing 31 as the
        // multiplier to each helper. A null config adds 0 before the next multiplication.
        int combineBoolHash = MultiListenerHelper.combineBoolHash(this.needSelectText, MultiListenerHelper.combineBoolHash(this.needShowPreviewIcon, MultiListenerHelper.combineBoolHash(this.isSupportGif, WindowInsetsHelper.combineIntHashPlain(this.cornerMarkerStartNum, MultiListenerHelper.combineBoolHash(this.canSelectAllType, this.uiType.hashCode() * 31, 31), 31), 31), 31), 31);
        DisableItemListConfig disableItemListConfig = this.disableItemListConfig;
        int hashCode = (combineBoolHash + (disableItemListConfig == null ? 0 : disableItemListConfig.hashCode())) * 31;
        int combineBoolHash2 = MultiListenerHelper.combineBoolHash(this.needTimelineView, MultiListenerHelper.combineBoolHash(this.needSdkTracker, hashCode, 31), 31);
        CustomTabConfig customTabConfig = this.customTabConfig;
        return Boolean.hashCode(this.isSupportSlides) + ((combineBoolHash2 + (customTabConfig != null ? customTabConfig.hashCode() : 0)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints each field as name=value in the same order hashCode folds them; a null config
        // prints as null.
        StringBuilder sb = new StringBuilder("MaterialSelectConfig(uiType=");
        sb.append(this.uiType);
        sb.append(", canSelectAllType=");
        sb.append(this.canSelectAllType);
        sb.append(", cornerMarkerStartNum=");
        sb.append(this.cornerMarkerStartNum);
        sb.append(", isSupportGif=");
        sb.append(this.isSupportGif);
        sb.append(", needShowPreviewIcon=");
        sb.append(this.needShowPreviewIcon);
        sb.append(", needSelectText=");
        sb.append(this.needSelectText);
        sb.append(", disableItemListConfig=");
        sb.append(this.disableItemListConfig);
        sb.append(", needSdkTracker=");
        sb.append(this.needSdkTracker);
        sb.append(", needTimelineView=");
        sb.append(this.needTimelineView);
        sb.append(", customTabConfig=");
        sb.append(this.customTabConfig);
        sb.append(", isSupportSlides=");
        return TextHashUtils.appendBooleanAndString(sb, this.isSupportSlides, ")");
    }
}
