/*
 * Adapts a Kotlin Function1 to the RxJava Consumer interface, so a Kotlin handler can be used
 * where io.reactivex expects a Consumer. The caseId fixed at construction picks a branch in
 * accept. Nearly every branch forwards the emitted value straight to the delegate, while cases 10
 * and 11 pass both the delegate and the value to a chat or group-chat repository routine instead
 * of calling the delegate directly.
 */
package unnamed;

import app.bridge.CampusBridge;

import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;


import app.zalsavan.ReactBundleManager;

import preload.PathPatterns;

public final class CaseConsumer implements Consumer {
    /**
     * Branch selector for accept. Every value other than 10 and 11 ends in a direct delegate call,
     * including ids outside 0..20, which reach the default.
     */
    public final int caseId;
    /**
     * Kotlin callback that receives each emitted item. Its return value is discarded, because
     * Consumer.accept returns nothing.
     */
    public final Function1 delegate;

    public CaseConsumer(int caseId, Function1 delegate) {
        this.caseId = caseId;
        this.delegate = delegate;
    }

    /**
     * Runs once per item handed to the consumer. An exception thrown by the delegate or by a
     * repository routine leaves accept unchanged.
     */
    @Override
    public final void accept(Object param) {
        int id = caseId;
        Function1 handler = delegate;

        switch (id) {
            case 0:
                handler.invoke(param);
                break;
            case 1: {
                handler.invoke(param);
                break;
            }
            case 2:
                handler.invoke(param);
                break;
            case 3: {
                MaterialPreviewActivity.Launcher launcher = MaterialPreviewActivity.Launcher;
                handler.invoke(param);
                break;
            }
            case 4: {
                handler.invoke(param);
                break;
            }
            case 5: {
                handler.invoke(param);
                break;
            }
            case 6: {
                handler.invoke(param);
                break;
            }
            case 7:
                handler.invoke(param);
                break;
            case 8: {
                handler.invoke(param);
                break;
            }
            case 9: {
                handler.invoke(param);
                break;
            }
            // The delegate is not invoked here. ChatRepository.notifyFetchChatInfoCallback
            // receives it together with the value and decides how to use them.
            case 10:
                ChatRepository.notifyFetchChatInfoCallback(handler, param);
                break;
            case 11:
                GroupChatRepository.dispatchToCallback(handler, param);
                break;
            case 12:
                handler.invoke(param);
                break;
            case 13: {
                handler.invoke(param);
                break;
            }
            case 14: {
                Lazy lazy = CampusBridge.lazyInstance;
                handler.invoke(param);
                break;
            }
            case 15: {
                handler.invoke(param);
                break;
            }
            case 16:
                handler.invoke(param);
                break;
            case 17:
                handler.invoke(param);
                break;
            case 18: {
                int flags = PathPatterns.mode;
                handler.invoke(param);
                break;
            }
            case 19:
                handler.invoke(param);
                break;
            case 20: {
                ReactBundleManager manager = ReactBundleManager.INSTANCE;
                handler.invoke(param);
                break;
            }
            // Ids with no case of their own, such as negative ones or values above 20, still
            // forward the value to the delegate.
            default: {
                handler.invoke(param);
            }
        }
    }
}
