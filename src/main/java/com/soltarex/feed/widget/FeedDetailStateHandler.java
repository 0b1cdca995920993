/*
 * One-argument callback whose kind chooses how the detail component reacts. Kind 0 takes a post
 * action event and invokes onHideCallback when the event's key equals this component's feed id.
 * Any other kind takes a Boolean, stores it as the image preview flag and logs it.
 */
package com.soltarex.feed.widget;

import app.feed3.PostActionEvent;
import app.log.AppLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedDetailStateHandler implements Function1 {
    public final FeedDetailComponent component;

     public final int kind;

     public FeedDetailStateHandler(FeedDetailComponent component, int kind){

         this.kind = kind;
         this.component = component;
     }

     @Override
     public final Object invoke(Object value){
         int kind = this.kind;
         FeedDetailComponent component = this.component;
         switch (kind) {
             case 0:
                 if (Intrinsics.areEqual(((PostActionEvent) value).key, component.feedId)) {
                     Function0<Unit> callback = component.onHideCallback;
                     if (callback != null) {
                         callback.invoke();
                     }
                 }
                 return Unit.INSTANCE;
             default:
                 // The assignment sits inside the log text, so the flag is updated here even
                 // though the line reads as logging.
                 AppLogger.debug("FeedDetailComponent", "initComponentManager: image preview state changed to " + (component.imagePreviewActive = (Boolean) value));
                 return Unit.INSTANCE;
         }
     }
}
