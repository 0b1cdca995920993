/*
 * The type set at construction chooses what invoke does with its two arguments. Type 0 takes two
 * lists and returns kotlin.Unit.INSTANCE. Type 1 builds a ChatGroupInviteHintBinder from a
 * ChatItemBinderConfig and a ChatView. Any other type takes a tab and an Integer, reads
 * CustomTabLayout.$stable, and returns kotlin.Unit.INSTANCE.
 */
package app.functions;

import com.google.android.material.tabs.TabLayout;
import com.soltarex.feed.widget.CustomTabLayout;

import app.chat.listener.ChatGroupInviteHintBinder;
import app.chat2.ChatView;
import chat.binder.ChatItemBinderConfig;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class UploadTabReselectFunction implements Function2, function.Function2 {
    public final int type;

    public UploadTabReselectFunction(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.type) {
            case 0:
                List successList = (List) first;
                List failList = (List) second;
                // The lists are cast but not read, so type 0 has no effect beyond returning Unit.
                return kotlin.Unit.INSTANCE;
            case 1:
                ChatItemBinderConfig binderConfig = (ChatItemBinderConfig) first;
                ChatView chatView = (ChatView) second;
                // This is the only branch that returns an object other than Unit.
                return new ChatGroupInviteHintBinder(binderConfig, chatView);
            default:
                TabLayout.Tab tab = (TabLayout.Tab) first;
                ((Integer) second).intValue();
                int defaultIndex = CustomTabLayout.$stable;
                return kotlin.Unit.INSTANCE;
        }
    }
}
