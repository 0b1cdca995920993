/*
 * Turns pasted text into a group-invitation lookup as a suspending call, and opens the invite page
 * for the result. request checks for a fixed prefix, gathers emoji sequences, and sends the last
 * eight, joined, to the first GroupChatApi that ServiceLoader finds. The reply, an error or a 2000
 * ms timeout each resumes one shared continuation through the three handler classes. Each early
 * failure instead passes null to MiscUtils.resumeIfActive with that continuation.
 */
package app.codeparse;

import android.app.Activity;

import com.soltarex.entitys.chat.GroupParseBean;

import app.bridge7.ActivityBridge;
import app.chat.group.GroupChatApi;
import app.log.AppLogger;
import app.model.stats.TaskMonitor;
import app.monitor.MiscUtils;
import app.threadpool2.ThreadPools;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ServiceLoader;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.therouter.router.Navigator;


import rx.ViewClickUtils;

import io.reactivex.Observable;

import tasks.ThreadManager;

public final class GroupCodeParser implements ActivityBridge<GroupParseBean> {
    // Whether the code point lies in one of the common emoji blocks.
    public static boolean isEmojiCodePoint(int i) {
        // Ranges are half-open: 128512 is inside, 128592 is not, and 128600 returns false because
        // it falls in the gap before 128640.
        return (128512 <= i && i < 128592) || (127744 <= i && i < 128512) || (128640 <= i && i < 128768) || (127456 <= i && i < 127488) || (9728 <= i && i < 9984) || ((9984 <= i && i < 10176) || ((65024 <= i && i < 65040) || ((129280 <= i && i < 129536) || (129648 <= i && i < 129792))));
    }

    @Override
    public void dispatch(Activity activity, GroupParseBean groupParseBean) {
        // Routes to a fixed invite-page route and carries only the group id, as a string extra.
        Navigator routeBuilder = new Navigator("campusx://groupchat/invitePage");
        String groupId = groupParseBean.getGroupId();
        routeBuilder.getExtras().putString("groupId", groupId);
        routeBuilder.navigation(activity);
    }

    @Override
    public Object request(String str, Continuation continuation) {
        GroupChatApi groupChatApi;
        // Wraps the intercepted caller continuation so the Rx handlers can resume it later. As in
        // suspendCancellableCoroutine, initCancellability runs before any resume or result read.
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        if (!StringsKt.startsWith(str, "\u3010\u4e00\u952e\u590d\u5236\uff0c\u52a0\u5165Campus\u7fa4\u804a\u3011", false)) {
            AppLogger.debug("GroupCodeParse", "isMatch: 不是群聊邀请口令");
            MiscUtils.resumeIfActive(null, cancellableContinuationImpl);
        } else {
            ArrayList emojis = new ArrayList();
            int length = str.length();
            int i = 0;
            // Walks the string by code point rather than by char, so surrogate-pair emoji are read
            // whole; i advances by each code point's char count.
            while (i < length) {
                int codePointAt = Character.codePointAt(str, i);
                int charCount = Character.charCount(codePointAt);
                if (isEmojiCodePoint(codePointAt)) {
                    // end is the exclusive end of the current sequence. For example, a two-char
                    // emoji at i followed by a one-char variation selector ends at i + 3.
                    int end = i + charCount;
                    // Extend over variation selectors, skin-tone modifiers and zero-width-joined emoji
                    while (end < str.length()) {
                        int nextCodePoint = Character.codePointAt(str, end);
                        if (nextCodePoint == 65039 || nextCodePoint == 8205 || (127995 <= nextCodePoint && nextCodePoint < 128000)) {
                            end += Character.charCount(nextCodePoint);
                            // After a joiner the next emoji is absorbed too, so a joined group
                            // counts as one entry rather than several.
                            if (nextCodePoint == 8205 && end < str.length() && isEmojiCodePoint(Character.codePointAt(str, end))) {
                                end += Character.charCount(Character.codePointAt(str, end));
                            }
                        } else {
                            break;
                        }
                    }
                    emojis.add(str.substring(i, end));
                    // Setting charCount to the whole sequence length makes i skip the absorbed
                    // modifiers, so they are not scanned again.
                    charCount = end - i;
                }
                i += charCount;
            }
            // Fewer than eight sequences means no code. With ten found, only the last eight are
            // used below.
            if (emojis.size() < 8) {
                AppLogger.debug("GroupCodeParse", "isMatch: emoji数量不足8个，实际: " + emojis.size());
                MiscUtils.resumeIfActive(null, cancellableContinuationImpl);
            } else {
                // Joins with no separator, prefix or postfix, and limit -1 means no truncation, so
                // the result is the eight sequences back to back.
                String lastEmojis = CollectionsKt.joinToString(CollectionsKt.takeLast(emojis, 8), "", "", "", -1, "...", null);
                AppLogger.debug("GroupCodeParse", "isMatch: 提取到最后8个emoji: " + lastEmojis + " (总共" + emojis.size() + "个)");
                ServiceLoader loader = ServiceLoader.load(GroupChatApi.class);
                if (loader != null) {
                    groupChatApi = (GroupChatApi) CollectionsKt.firstOrNull(loader);
                } else {
                    groupChatApi = null;
                }
                if (groupChatApi != null) {
                    Observable<GroupParseBean> parseGroupCode = groupChatApi.parseGroupCode(lastEmojis);
                    TaskMonitor taskMonitor = ThreadManager.taskMonitor;
                    // Items and errors reach the handlers on the main thread.
                    Observable observeOn = parseGroupCode.observeOn(AndroidSchedulers.mainThread());
                    if (observeOn != null) {
                        // If no item arrives within 2000 ms, Rx switches to
                        // GroupCodeTimeoutHandler as the fallback source, and its subscribe
                        // resumes the continuation with null.
                        Observable timeout = observeOn.timeout(2000L, TimeUnit.MILLISECONDS, new GroupCodeTimeoutHandler(cancellableContinuationImpl));
                        if (timeout != null) {
                            ViewClickUtils.subscribeAutoDisposeWithError(timeout, com.uber.autodispose.ScopeProvider.UNBOUND, new GroupCodeSuccessHandler(cancellableContinuationImpl), new GroupCodeErrorHandler(cancellableContinuationImpl));
                        }
                    }
                } else {
                    AppLogger.error("GroupCodeParse", "api chatService is null");
                    MiscUtils.resumeIfActive(null, cancellableContinuationImpl);
                }
            }
        }
        // Returns the value directly if a handler has already resumed. Otherwise it returns
        // COROUTINE_SUSPENDED, and the caller waits until a handler resumes it.
        Object result = cancellableContinuationImpl.getResult();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
