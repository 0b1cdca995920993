package callbacks

import android.view.View
import android.widget.AdapterView
import com.soltarex.album.select.widget.CommonListPopWindow

/** A tap on a row of the picker's album list: the row goes to the popup's listener (which closes it). */
class ListItemClickListener(private val popup: CommonListPopWindow) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        popup.itemSelectListener?.onItemSelected(position)
    }
}
