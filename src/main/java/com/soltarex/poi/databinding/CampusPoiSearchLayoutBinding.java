/*
 * Gives typed access to the campus POI search screen: inflate builds campus_poi_search_layout
 * detached, looks up nine children by ID under its FrameLayout root and passes them by position to
 * the constructor. The class does not implement ViewBinding, so it cannot go where a ViewBinding
 * is expected, though it still offers getRoot.
 */
package com.soltarex.poi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.poi.R;

/**
 * Holds the campus POI search screen's views (layout campus_poi_search_layout).
 */
public final class CampusPoiSearchLayoutBinding {
    public final FrameLayout rootView;

    public final View btnBack;

    public final View btnConfirm;

    public final View btnLocation;

    public final View clearButton;

    public final EditText etSearch;

    public final FrameLayout mapContainer;

    public final RecyclerView rvSearchResults;

    public final View searchCancel;

    public final LinearLayout searchPanel;

    /**
     * Several parameters share the View type, so arguments swapped between them compile without
     * any error.
     */
    public CampusPoiSearchLayoutBinding(FrameLayout rootView, View btnBack, View btnConfirm, View btnLocation,
            View clearButton, EditText etSearch, FrameLayout mapContainer, RecyclerView rvSearchResults,
            View searchCancel, LinearLayout searchPanel) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.btnLocation = btnLocation;
        this.clearButton = clearButton;
        this.etSearch = etSearch;
        this.mapContainer = mapContainer;
        this.rvSearchResults = rvSearchResults;
        this.searchCancel = searchCancel;
        this.searchPanel = searchPanel;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CampusPoiSearchLayoutBinding inflate(LayoutInflater inflater) {
        // The root comes back unattached, and the cast throws if the layout's root isn't a
        // FrameLayout.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.campus_poi_search_layout, null, false);
        // The IDs come from this module's R. A missing ID yields a null field, and a view of the
        // wrong class throws ClassCastException here.
        return new CampusPoiSearchLayoutBinding(root, root.findViewById(R.id.btnBack),
                root.findViewById(R.id.btn_confirm), root.findViewById(R.id.btn_location),
                root.findViewById(R.id.clear_button), root.findViewById(R.id.et_search),
                root.findViewById(R.id.map_container), root.findViewById(R.id.rv_search_results),
                root.findViewById(R.id.search_cancel), root.findViewById(R.id.search_panel));
    }
}
