package animation3;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.uber.autodispose.ScopeProvider;

/**
 * Animation view interface, defines the basic behavior of an animation view
 */
public interface AnimationView extends AnimationController {

    /**
     * Setup layout parameters
     */
    void setupLayout(boolean isNeedHandleLifeCycle, ScopeProvider scopeProvider, ViewGroup.LayoutParams defaultParam);

    /**
     * Apply custom XML attributes
     */
    void applyAttributes(TypedArray typedArray);


    /**
     * Sets the fallback image, passed as a string; how that string is read is left to each
     * implementing view.
     */
    void setFallbackImage(String fallbackImage);

    /**
     * Get the animation view itself
     * @return View
     */
    View getView();
}
