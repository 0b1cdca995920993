/*
 * Adapts an untyped Kotlin one-argument function to an RxJava Consumer, with an integer id
 * choosing one of 27 branches in accept. Most branches invoke callback with the received value
 * unchanged. Ids 13, 14, 15 and 23 instead pass callback and the value to a static method on
 * ChatRepository, GroupChatRepository or XhsOldRnV2BridgeProxy. One class can therefore serve many
 * subscription sites that differ only in id.
 */
package app.dispatch;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.album.preview.view.MaterialPreviewBottomView;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.chat.conversation.GroupAtPanelActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.map.ui.MapActivity;
import com.lorvodex.rn.bridge.react.XhsOldRnV2BridgeProxy;

import app.bridge.CampusBridge;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;
import io.reactivex.functions.Consumer;

public final class ActionCallbackConsumer implements Consumer {
   /**
    * Selects the branch in accept and is fixed at construction; any value outside 0 to 25,
    * negatives included, takes the default branch.
    */
   public final int id;
   /**
    * Function that receives each emitted value; whatever it returns is ignored by accept.
    */
   public final kotlin.jvm.functions.Function1 callback;
   public ActionCallbackConsumer(int id,kotlin.jvm.functions.Function1 callback) { this.id = id;this.callback = callback; }
   /**
    * p1 is passed on as an Object with no cast or null check, so in the direct branches a null
    * argument reaches callback as null.
    */
   @Override final public void accept(Object p1) { switch(id) {
   case 0:{ int i=CampusOnBoardingActivity.DEFAULT_INDEX;java.lang.Object t=p1;callback.invoke(t);break; }
   case 1:{ java.lang.ref.WeakReference<bitmap.cache.BitmapSizeCalculator> wr=MaterialPreviewActivity.callbackRef;java.lang.Object t=p1;callback.invoke(t);break; }
   case 2:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 3:{ int i=MaterialPreviewBottomView.$stable;java.lang.Object t=p1;callback.invoke(t);break; }
   case 4:{ int i=MaterialSelectFragment.$stable;java.lang.Object t=p1;callback.invoke(t);break; }
   case 5:{ int i=MaterialSelectFragment.$stable;java.lang.Object t=p1;callback.invoke(t);break; }
   case 6:{ int i=MaterialSelectFragment.$stable;java.lang.Object t=p1;callback.invoke(t);break; }
   case 7:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 8:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 9:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 10:{ int i=GroupAtPanelActivity.$stable;java.lang.Object t=p1;callback.invoke(t);break; }
   case 11:{ int i=GroupChatActivity.$stable;java.lang.Object t=p1;callback.invoke(t);break; }
   case 12:{ int i=GroupChatActivity.$stable;java.lang.Object t=p1;callback.invoke(t);break; }
   // Ids 13 to 15 route through the repositories rather than invoking callback here; 13 and 14
   // call different ChatRepository methods with the same arguments.
   case 13:ChatRepository.dispatchToCallback(callback,p1);break;
   case 14:ChatRepository.forwardToCallback(callback,p1);break;
   case 15:GroupChatRepository.dispatchToCallback(callback,p1);break;
   case 16:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 17:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 18:{ int i=MapActivity.$stable;java.lang.Object t=p1;callback.invoke(t);break; }
   case 19:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 20:{ kotlin.Lazy lazy=CampusBridge.lazyInstance;java.lang.Object t=p1;callback.invoke(t);break; }
   case 21:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 22:{ java.lang.Object t=p1;callback.invoke(t);break; }
   case 23:XhsOldRnV2BridgeProxy.dispatchToCallback(callback,p1);break;
   case 24:{ ReactBundleManager manager=ReactBundleManager.INSTANCE;java.lang.Object t=p1;callback.invoke(t);break; }
   case 25:{ ReactBundleManager manager=ReactBundleManager.INSTANCE;java.lang.Object t=p1;callback.invoke(t);break; }
   default:{ ReactBundleStore manager=ReactBundleStore.INSTANCE;java.lang.Object t=p1;callback.invoke(t);break; }
   }
 }
}
