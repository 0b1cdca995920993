/*
 * Handles a tap on a pet gift card. It opens a share-card page through the first DeepLinkNavigator
 * found by ServiceLoader, putting the card's opened flag, background id, gift id, pet id and the
 * message id in the query, then records a click event for the chat gifts element. The tracking
 * event is sent whether or not a navigator was found.
 */
package app.chat.listener;

import android.net.Uri;
import android.view.View;

import com.soltarex.chat.conversation.adapter.binder.ChatPetGiftCardItemBinder;
import com.soltarex.chat.datacenter.model.MsgPetGiftCard;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.ServiceLoader;

import red.data.platform.tracker_lite.TrackLite;
import message.ui.MsgItemPresenter;
import deeplink.router.DeepLinkNavigator;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

public final class PetGiftShareClickListener implements View.OnClickListener {
     /**
      * Appended as the text true or false in the opened query parameter.
      */
     public final boolean opened;
     public final String backgroundId;
     public final MsgPetGiftCard gift;
     public final MsgItemPresenter message;
     public final ChatPetGiftCardItemBinder.ChatPetGiftCardViewHolder holder;

     public PetGiftShareClickListener(boolean opened,
                                      String backgroundId,
                                      MsgPetGiftCard gift,
                                      MsgItemPresenter msgItemPresenter,
                                      ChatPetGiftCardItemBinder.ChatPetGiftCardViewHolder chatPetGiftCardViewHolder) {
          this.opened = opened;
          this.backgroundId = backgroundId;
          this.gift = gift;
          this.message = msgItemPresenter;
          this.holder = chatPetGiftCardViewHolder;
     }

     @Override // android.view.View.OnClickListener
     public final void onClick(View view) {
          boolean isOpened = this.opened;
          String str = this.backgroundId;
          MsgPetGiftCard msgPetGiftCard = this.gift;
          MsgItemPresenter msgItemPresenter = this.message;
          ChatPetGiftCardItemBinder.ChatPetGiftCardViewHolder chatPetGiftCardViewHolder = this.holder;
          // Only the first registered DeepLinkNavigator is used; with none registered the page is
          // not opened.
          ServiceLoader load = ServiceLoader.load(DeepLinkNavigator.class);
          if (load != null) {
               DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(load);
               if (deepLinkNavigator != null) {
                    String giftId = msgPetGiftCard.getGiftId();
                    String petId = msgPetGiftCard.getPetId();
                    String msgId = msgItemPresenter.message.getMsgId();
                    // The query values are appended in this order: opened, backgroundId, giftId,
                    // petId, msgId; backgroundId, giftId and petId are URI-encoded. A null value
                    // becomes the text "null".
                    String jsPath = "exampleapp://rn/c-pet/shareCard?background_transparent_v2=true&needNewRootNavigation=true&opened=" +
                            isOpened + '&' + "backgroundId" +
                            '=' + Uri.encode(str) + '&' + "giftId" +
                            '=' + Uri.encode(giftId) + '&' + "petId" +
                            '=' + Uri.encode(petId) + '&' + "msgId" +
                            '=' + msgId;
                    // For opened true, backgroundId "bg 1", giftId "g1", petId "p1" and msgId
                    // "m1", the link ends with
                    // opened=true&backgroundId=bg%201&giftId=g1&petId=p1&msgId=m1.
                    deepLinkNavigator.openLink(jsPath, chatPetGiftCardViewHolder.getRoot().getContext());
               }
          }
          Tracker tracker = TrackerFactory.getTracker();
          HashMap hashMap = new HashMap();
          // The event is built and sent while holding the tracker's lock, so other code locking
          // the same tracker cannot interleave with it.
          synchronized (tracker) {
               TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
               TrackEvent event = new TrackEvent();
               event.source = source;
               event.pointId = 93787;
               event.pageName = "chat_page";
               event.elementName = "chat_gifts";
               event.action = TrackLite.TrackAction.CLICK;
               // params is a new empty map, so this click carries no extra fields.
               event.params = hashMap;
               tracker.track(event);
          }
     }
}
