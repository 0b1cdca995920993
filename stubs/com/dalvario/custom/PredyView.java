// Stand-in for the Predy animation SDK's view (a vendor library that no registry serves; its
// renderer is a native OpenGL engine that does not run on the JVM): it keeps the delegate and the
// engine, and a load cannot play here, so it reports the failure to the delegate, which hands it on
// as the end of the animation.
package com.dalvario.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PredyView extends View {
    public PredyViewDelegate delegate;
    public PredyEngine predyEngine;

    public PredyView(Context context) {
        super(context);
    }

    public PredyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAndPlay(PredyViewLoadOptions options) {
        PredyViewDelegate current = delegate;
        if (current != null) {
            PredyViewFailedArgs args = new PredyViewFailedArgs();
            args.url = options.url;
            args.error = "no Predy engine on this device";
            current.viewDidFailed(this, args);
        }
    }
}
