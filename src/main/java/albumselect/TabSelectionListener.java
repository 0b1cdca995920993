/*
 * Moves the album picker's media pager to the page whose index equals the chosen tab's position,
 * so tab order and page order must match.
 */
package albumselect;

import androidx.viewpager2.widget.ViewPager2;

import com.soltarex.album.select.core.MaterialSelectFragment;
import com.lorvodex.widgets.XYTabLayout;

/** Switches the media pager to the selected tab. */
public final class TabSelectionListener implements XYTabLayout.OnTabSelectedListener {
    public final MaterialSelectFragment fragment;

    public TabSelectionListener(MaterialSelectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reselecting or unselecting a tab does nothing.
     */
    @Override // com.lorvodex.widgets.XYTabLayout.OnTabSelectedListener
    public final void onTabReselected() {
    }

    @Override // com.lorvodex.widgets.XYTabLayout.OnTabSelectedListener
    public final void onTabSelected(XYTabLayout.Tab tab) {
        // The pager can be null when the view is not set up, and then the selection is ignored.
        ViewPager2 vp2 = this.fragment.mediaViewPager;
        if (vp2 != null) {
            vp2.setCurrentItem(tab.position);
        }
    }

    @Override // com.lorvodex.widgets.XYTabLayout.OnTabSelectedListener
    public final void onTabUnselected() {
    }
}
