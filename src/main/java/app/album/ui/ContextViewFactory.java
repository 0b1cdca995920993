/*
 * A Function0 that builds a new view on each invoke from the stored context: type 0 gives a
 * GlobalLoadingView, which needs an Activity, and any other type gives a MediaThumbnailLoader,
 * which needs a FragmentActivity.
 */
package app.album.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ui.loading.GlobalLoadingView;

import app.feed.action.MediaThumbnailLoader;

import kotlin.jvm.functions.Function0;

public final class ContextViewFactory implements Function0 {
    public final int type;
    public final Context context;

    public ContextViewFactory(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object invoke(){
        switch (type){
            case 0:
                return  new GlobalLoadingView((Activity) context);

            default:
                return new MediaThumbnailLoader((FragmentActivity) context,null);
        }
    }
}
