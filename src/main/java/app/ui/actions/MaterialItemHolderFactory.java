/*
 * ViewHolderFactory keyed by the type "material" that creates a MaterialItemHolder from the
 * capa_material_select_item layout.
 */
package app.ui.actions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltarex.album.R;
import com.soltarex.album.select.ui.recyclerview.BaseViewHolder;
import com.soltarex.album.select.ui.viewholder.MaterialItemHolder;

import album.ui.ViewHolderFactory;

public final class MaterialItemHolderFactory implements ViewHolderFactory {
    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        // With attachToRoot false, layout params come from the parent but the view is not added to
        // it; the caller attaches it.
        return new MaterialItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.capa_material_select_item, viewGroup, false));
    }

    @Override
    public final String getType() {
        return "material";
    }
}
