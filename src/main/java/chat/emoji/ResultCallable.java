package chat.emoji;

import com.soltarex.chat.input.emojipanel.EmotionAdapter;
import com.soltarex.entitys.chat.Emoji;
import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.ScopeProvider;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * One Callable serves several tasks (the kinds that called the map SDK's internal types, which
 * the shrinker also placed here and nothing in the tree builds, are left out). kind selects the task, and payload must be the type that
 * branch casts to, or call throws ClassCastException.
 */
public final class ResultCallable implements Callable {
    public final int kind;
    public final Object payload;

    public ResultCallable(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final Object call() throws Exception {
        int kind = this.kind;
        Object payload2 = this.payload;
        switch (kind) {
            case 0:
                EmotionAdapter emotionAdapter = (EmotionAdapter) payload2;
                // Walks the items of emojis and recents. Non-Emoji items and a resource id of -1
                // are skipped, so iconResIds only receives ids other than -1.
                for (Object next : CollectionsKt.plus((Iterable) emotionAdapter.emojis, (Collection) emotionAdapter.recents)) {
                    if (next instanceof Emoji) {
                        Emoji emoji = (Emoji) next;
                        if (emoji.getEmojiResourceId() != -1) {
                            emotionAdapter.iconResIds.put(emoji.getContent(), emoji.getEmojiResourceId());
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                ScopeProvider scopeProvider = (ScopeProvider) payload2;
                CompletableSource requestScope = null;
                // OutsideScopeException is not rethrown. It is wrapped in an error Completable and
                // returned as the result.
                try {
                    requestScope = scopeProvider.requestScope();
                } catch (OutsideScopeException e2) {
                    requestScope = Completable.error(e2);
                }
                return requestScope;
        }
    }
}
