/*
 * Adapts one DiffUtil.ItemCallback to the position-based DiffUtil.Callback, so DiffUtil can
 * compare two list snapshots by index. Each comparison looks up the old and new items at the given
 * positions and hands them to the item callback.
 */
package diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class DiffCallback extends DiffUtil.Callback {
	public final List<Object> newList;
	public final List<Object> oldList;
	public final DiffUtil.ItemCallback<Object> itemCallback;
	
	public DiffCallback(List<? extends Object> newList, List<? extends Object> oldList, DiffUtil.ItemCallback<Object> itemCallback) {
		// Unchecked casts let items be passed on as Object; no copy of either list is made.
		this.newList = (List<Object>) newList;
		this.oldList = (List<Object>) oldList;
		this.itemCallback = itemCallback;
	}
	
	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		return itemCallback.areContentsTheSame(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
	}
	
	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		return itemCallback.areItemsTheSame(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
	}
	
	@Override
	public int getNewListSize() {
		return newList.size();
	}
	
	@Override
	public int getOldListSize() {
		return oldList.size();
	}
	
	/**
	 * Returns whatever the item callback gives, which DiffUtil passes along as the payload for a
	 * changed item.
	 */
	@Override
	public Object getChangePayload(int oldItemPosition, int newItemPosition) {
		return itemCallback.getChangePayload(oldList.get(oldItemPosition), newList.get(newItemPosition));
	}
}
