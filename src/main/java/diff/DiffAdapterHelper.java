/*
 * Holds the state a diffing adapter shares with its posted diff results: the target adapter, the
 * item callback, a version counter and the current lists.
 */
package diff;

import androidx.recyclerview.widget.DiffUtil;

import com.drakeet.multitype.MultiTypeAdapter;
import com.soltarex.chat.messagepage.diff.IMDiffMultiTypeAdapter;


import java.util.List;

final public class DiffAdapterHelper {
	public final MultiTypeAdapter adapter;
	public final DiffUtil.ItemCallback<Object> itemCallback;
	/**
	 * A DiffResultRunnable applies its result only while this still equals the version it was
	 * created with.
	 */
	public int version;
	public List<? extends Object> currentList;
	public List<? extends Object> list;
	
	public DiffAdapterHelper(IMDiffMultiTypeAdapter adapter, DiffUtil.ItemCallback itemCallback) {
		this.adapter = adapter;
		this.itemCallback = itemCallback;
		
		// Both fields start as the same empty list object.
		currentList = list = kotlin.collections.CollectionsKt.emptyList();
	}
}
