/*
 * Page session subclass that gives each instance its own RnTechType, built from three zeros, and a
 * new RNTiming.
 */
package app.track;

import com.lorvodex.rn.tracker.RNTiming;
import com.lorvodex.rn.tracker.RnTechType;

public class RnTrackingState extends PageSession {
    public final RnTechType techType = new RnTechType(0, 0, 0);
    public final RNTiming timing = new RNTiming();

    public RnTrackingState() {
        PageType pageType = PageType.XHS_WEBVIEW_PAGE;
    }

}
