package inflater;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The inflater factory that a skinned screen sets before AppCompat can set its own: a layout's
 * views are made by the activity's AppCompat delegate, so they stay AppCompat views; views that
 * follow the skin are told of it by skin.SkinManager.applySkin.
 */
public final class SkinInflaterFactory implements LayoutInflater.Factory2 {

    private final Activity activity;

    public SkinInflaterFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
        }
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
