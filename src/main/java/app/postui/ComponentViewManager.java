/*
 * Adds component views to a content row and toggles them by ComponentKey, reporting clicks and
 * hides through two optional callbacks. addComponent appends each view hidden.
 * setComponentVisibility later finds views in the content and overflow layouts by their tag.
 */
package app.postui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltarex.entitys.post.ComponentKey;
import com.soltarex.post.widget.ComponentBtnContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;

public final class ComponentViewManager {
    public final Context context;
    public final LinearLayout contentLayout;
    public final LinearLayout overflowLayout;
    public final ComponentBtnContainer  buttonContainer;

    /**
     * Both callbacks may stay null; each call site checks before invoking.
     */
    public Function1<? super ComponentKey, Unit> onComponentClick;
    public Function1<? super ComponentKey, Unit> onComponentHidden;

    public ComponentViewManager( Context context, LinearLayout contentLayout,LinearLayout overflowLayout, ComponentBtnContainer buttonContainer) {
        this.context = context;
        this.contentLayout = contentLayout;
        this.overflowLayout = overflowLayout;
        this.buttonContainer = buttonContainer;
        new LinkedHashMap<>();
    }

    public final void addComponent(View component, ComponentKey key) {
        // The listener reads onComponentClick at click time, so a callback set after the component
        // was added still fires.
        component.setOnClickListener( v -> {if (onComponentClick != null) onComponentClick.invoke(key);});
        // Hidden is reported before the view is set to GONE, since each new component starts
        // hidden.
        if (onComponentHidden != null) onComponentHidden.invoke(key);
        component.setVisibility(View.GONE);
        contentLayout.addView(component);
    }

    public final void setComponentVisibility(ComponentKey key, int visibility) {
        ViewGroup contentLayout = this.contentLayout;
            int contentCount = contentLayout.getChildCount();
            for (int index = 0; index < contentCount; ++index) {
                View childView = contentLayout.getChildAt(index);
                // Tags are matched by reference, so an equal but different key object finds
                // nothing; every match in the content layout is updated and reported.
                if (childView.getTag() ==key) {
                    childView.setVisibility(visibility);
                    if (visibility == View.GONE && onComponentHidden != null) onComponentHidden.invoke(key);
                }
        }

        ViewGroup  overflowLayout = this.overflowLayout;
            int overflowCount = overflowLayout.getChildCount();
            for (int index = 0; index < overflowCount; ++index) {
                   View btnView = overflowLayout.getChildAt(index);
                    if (btnView.getTag() ==key) {
                        btnView.setVisibility(visibility);
                        // Only the first matching overflow button changes.
                        break;
                    }
            }
    }
}
