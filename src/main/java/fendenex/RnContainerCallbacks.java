package fendenex;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * What a React Native page container decides for its page: the loading views, the window
 * background, the crop of a screenshot and how the page closes.
 */
public interface RnContainerCallbacks {
    void inflateLoadingView(ViewGroup reactRootView);

    void clearLoadingViews();

    int getBackgroundColor();

    Rect cropRect(Bitmap bitmap, Rect rect);

    void runAnimationOrFinish();
}
