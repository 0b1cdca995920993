/*
 * Gson-mapped model of the remote folding-device config, with built-in model lists that serve as
 * the default value. HorizontalFolderDevice and VerticalFolderDevice each read one list and test
 * whether the current model is in it.
 */
package app.typeref;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FolderDeviceList {

    /**
     * When Gson parses this class through the no-argument constructor, a JSON field that is absent
     * keeps the built-in list.
     */
    @SerializedName("vertical_folder_device_model_list")
    private List<String> verticalList;

    @SerializedName("horizontal_folder_device_model_list")
    private List<String> horizontalList;

    /**
     * The argument is ignored. Entries are exact model codes compared with getDeviceModel, so a
     * code must match it character for character.
     */
    public FolderDeviceList(Object obj) {
        List verticalModels = CollectionsKt.listOf(new String[]{"PGT110", "V2256A", "SM-F7070", "SM-F7110", "SM-F7210", "SM-F7310", "SM-W7023", "XT2321-2", "PHT110"});
        List horizontalModels = CollectionsKt.listOf(new String[]{"PEUM00", "V2178A", "V2229A", "V2266A", "M2011J18C", "22061218C", "SM-F9160", "SM-F9260", "SM-F9360", "SM-W2021", "SM-W2022", "SM-W9023", "TAH-AN00", "TAH-N29", "TAH-AN00m", "TAH-N29m", "TET-AN00", "TET-AN10", "TET-AL00", "TET-AN50", "TET-NX9", "PAL-AL00", "PAL-LX9", "DIA-AN00", "MGI-AN00", "BGR-AN00", "BGR-AN10", "BGR-NX9", "FRI-AN00", "FRI-AN10", "FRI-NX9", "ALT-AL00", "TGW-AL00", "ALT-L29", "TGW-L29", "VER-AN00", "VES-AN00", "HUR-AN00", "VER-AN10", "CAR-AN10", "PGU110", "VCA-AN00", "PTK-AN00", "PHN110", "CPH2499", "CPH2551", "2308CPXD0C", "ALT-AL10", "TWH-AL10", "SM-F9460", "SM-W9024", "FLC-AN00", "FCP-AN10", "FCP-N49", "BST-AN00", "LMR-AN10", "V2303A", "V2337A"});
        this.verticalList = verticalModels;
        this.horizontalList = horizontalModels;
    }

    public final List<String> getHorizontalList() {
        return this.horizontalList;
    }

    public final List<String> getVerticalList() {
        return this.verticalList;
    }

    public FolderDeviceList() {
        this(null);
    }
}
