/*
 * Tests whether a parent is supported, creates a typed view, then wraps it in a holder.
 */
package app.viewfactory;

import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    boolean canHandle(ViewGroup parent);

    View createView(ViewGroup parent, int viewType);

    PreviewFrameCallback createHolder(View view);
}
