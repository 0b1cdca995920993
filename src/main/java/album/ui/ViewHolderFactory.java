/*
 * Couples a type string with building a BaseViewHolder for a given parent ViewGroup.
 */
package album.ui;

import android.view.ViewGroup;

import com.soltarex.album.select.ui.recyclerview.BaseViewHolder;

public interface ViewHolderFactory {
    String getType();

    BaseViewHolder createViewHolder(ViewGroup viewGroup);
}
