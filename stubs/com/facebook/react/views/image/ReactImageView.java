// Stand-in for React Native's image view (the engine is not served): an ImageView; the border it is given is not drawn.
package com.facebook.react.views.image;

import android.content.Context;
import android.widget.ImageView;

public class ReactImageView extends ImageView {
    public ReactImageView(Context context) {
        super(context);
    }

    public void setBorderColor(int borderColor) {
        // the stand-in draws no border
    }
}
