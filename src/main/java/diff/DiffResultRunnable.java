/*
 * Applies a computed diff result to the adapter only when the helper's version still equals the
 * version this runnable was created with, so a result whose version no longer matches is dropped.
 */
package diff;

import androidx.recyclerview.widget.DiffUtil;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.Collections;
import java.util.List;

public final class DiffResultRunnable implements Runnable {
	public final int version;
	public final DiffUtil.DiffResult diffResult;
	public final List newList;
	public final DiffAdapterHelper owner;
	
	public DiffResultRunnable(DiffAdapterHelper owner, int version, List newList, DiffUtil.DiffResult diffResult) {
		this.owner = owner;
		this.version = version;
		this.newList = newList;
		this.diffResult = diffResult;
	}
	
	@Override
	public void run() {
		if (owner.version == version) {
			// list takes the new list and currentList becomes a read-only view of it, both set
			// before the updates are dispatched.
			owner.currentList = Collections.unmodifiableList(owner.list = newList);
			
			MultiTypeAdapter adapter = owner.adapter;
			
			diffResult.dispatchUpdatesTo(adapter);
		}
	}
}
