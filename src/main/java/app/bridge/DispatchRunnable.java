/*
 * A single Runnable that performs one of three unrelated actions picked by kind, with its three
 * Object slots cast to different types in each case. Kind 0 checks a friend-apply request taken
 * from a parameter map. It then either reports a failure through the ResultCallback or shows a
 * FriendApplyDialog, whose outcome returns through an UploadCallback of kind 2. Kind 1 shows a
 * CampusShareDialog for a feed item. Kind 2 runs a Function0, stores its value in a Ref.ObjectRef
 * and counts down a latch, so a waiting thread can read the value once await returns.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.account.AccountUtils;
import app.plugin.PluginBase;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import app.share.task.CampusShareManager;
import app.typetoken.FriendApplyDialog;
import app.typetoken.FriendApplyModels;

import com.soltarex.common.account.data.UserBaseInfo;
import com.soltarex.common.account.data.UserInfo;
import com.soltarex.entitys.share.ShareFeedToChatBean;
import com.soltarex.share.CampusShareDialog;

import impression.ImpressionThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class DispatchRunnable implements Runnable {
   /**
    * Selects the case in run; any value other than 0, 1 or 2 makes run do nothing. The slots must
    * hold the types the chosen case casts to, or run throws ClassCastException.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public DispatchRunnable(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public final void run() {
      int kind = this.kind;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         // Case 0 expects first to be the HashMap of parameters, second a CampusBridge and third
         // the ResultCallback.
         case 0: {
            HashMap params = (HashMap)first;
            PluginBase plugin = (CampusBridge)second;
            ResultCallback callback = (ResultCallback)third;
            Object applyIdValue = params.get("apply_id");
            String applyIdText;
            String applyId;
            // The id is read with toString and trimmed, so numbers and padded strings are
            // accepted; for example " 42 " becomes "42". A missing key gives null, which fails
            // below.
            if (applyIdValue != null && (applyIdText = applyIdValue.toString()) != null) {
               applyId = StringsKt.trim((CharSequence)applyIdText).toString();
            } else {
               applyId = null;
            }

            Object reasonValue = params.get("apply_reason");
            String nickname = "";
            String reasonText;
            String reason;
            // The reason is trimmed the same way and defaults to an empty string when absent.
            if (reasonValue == null || (reasonText = reasonValue.toString()) == null || (reason = StringsKt.trim((CharSequence)reasonText).toString()) == null) {
               reason = "";
            }

            // A null or empty id fails with code -1 before the context is checked.
            if (applyId == null || applyId.length() == 0) {
               callback.onResult(PluginResult.ResultFactory.failure(-1, "用户信息错误申请失败"));
            } else {
               Context context = plugin.context;
               if (context != null) {
                  // Without a reason, the current user's nickname is sent instead.
                  if (StringsKt.isBlank((CharSequence)reason)) {
                     // If the user info, base info or nickname is null, nickname keeps its empty
                     // default, so the reason sent is empty.
                     UserInfo userInfo = AccountUtils.getUserInfo();
                     if (userInfo != null) {
                        UserBaseInfo baseInfo = userInfo.getInfo();
                        if (baseInfo != null) {
                           String userNickname = baseInfo.getNickname();
                           if (userNickname != null) {
                              nickname = userNickname;
                           }
                        }
                     }

                     reason = nickname;
                  }

                  FriendApplyModels model = new FriendApplyModels(applyId, reason);
                  // When the dialog invokes it, kind 2 reports success with success=true and
                  // error=0.
                  UploadCallback onResult = new UploadCallback(callback, 2);
                  (new FriendApplyDialog(context, model, onResult)).show();
               } else {
                  callback.onResult(PluginResult.ResultFactory.failure(-1, "context is null"));
               }
            }
            break;
         }
         // Case 1 needs the activity to be an AppCompatActivity because of the cast below; the
         // Function2 is passed to the dialog unchanged.
         case 1: {
            Activity activity = (Activity)first;
            ShareFeedToChatBean bean = (ShareFeedToChatBean)second;
            Function2 function = (Function2)third;
            ArrayList<String> shareTypes = CampusShareManager.shareTypes;
            (new CampusShareDialog((AppCompatActivity)activity, bean, "feed", function)).show();
            break;
         }
         // Case 2 counts down in finally, so the waiting thread is released even if function
         // throws. In that case result.element keeps its earlier value and the exception leaves
         // run.
         case 2: {
            Ref.ObjectRef result = (Ref.ObjectRef)first;
            Function0 function = (Function0)second;
            CountDownLatch latch = (CountDownLatch)third;
            ImpressionThreadUtils threadUtils = ImpressionThreadUtils.INSTANCE;
            try {
               result.element = function.invoke();
            } finally {
               latch.countDown();
            }
            break;
         }
      }

   }
}
