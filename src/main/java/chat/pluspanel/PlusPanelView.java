package chat.pluspanel;

import android.content.Context;

import java.util.ArrayList;

/**
 * View side of the plus panel. setData takes the full, mixed item list.
 */
public interface PlusPanelView {
    Context getViewContext();

    void setData(ArrayList<Object> datalist);
}
