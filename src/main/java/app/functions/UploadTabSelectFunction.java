/*
 * The type set at construction chooses what invoke does. Type 0 takes an error code and message
 * and returns kotlin.Unit.INSTANCE. Type 1 builds a ChatImageOrPetLoadingFactory from a config and
 * a chat view. Any other type takes a tab and an Integer, reads CustomTabLayout.$stable, and
 * returns kotlin.Unit.INSTANCE.
 */
package app.functions;

import com.google.android.material.tabs.TabLayout;
import com.soltarex.feed.widget.CustomTabLayout;

import app.chat.listener.ChatImageOrPetLoadingFactory;
import app.chat2.ChatView;
import app.chat2.ChatViewBase;
import chat.binder.ChatItemBinderConfig;

import kotlin.jvm.functions.Function2;

public final class UploadTabSelectFunction implements Function2, function.Function2 {
    public final int type;

    public UploadTabSelectFunction(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.type) {
            case 0:
                String errCode = (String) first;
                String errMsg = (String) second;
                // The code and message are cast to String but not read further.
                return kotlin.Unit.INSTANCE;
            case 1:
                ChatItemBinderConfig binderConfig = (ChatItemBinderConfig) first;
                ChatView chatView = (ChatView) second;
                // The chat view must also be a ChatViewBase, or this cast throws a
                // ClassCastException.
                return new ChatImageOrPetLoadingFactory(binderConfig, (ChatViewBase) chatView);
            default:
                TabLayout.Tab tab = (TabLayout.Tab) first;
                ((Integer) second).intValue();
                int defaultIndex = CustomTabLayout.$stable;
                return kotlin.Unit.INSTANCE;
        }
    }
}
