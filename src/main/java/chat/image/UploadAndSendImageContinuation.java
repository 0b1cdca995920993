/*
 * Continuation state for the suspending ImageMessageHelper.uploadAndSendImage call: when resumed,
 * it stores the incoming result and re-enters that method with itself as the continuation.
 */
package chat.image;

import fz.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.soltarex.chat.conversation.image.ImageMessageHelper",
   f = "ImageMessageHelper.kt",
   l = {79},
   m = "uploadAndSendImage-BWLJW6A"
)
public final class UploadAndSendImageContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ImageMessageHelper helper;

   public UploadAndSendImageContinuation(ImageMessageHelper helper, Continuation<? super UploadAndSendImageContinuation> completion) {
      super((Continuation)completion);
      this.helper = helper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label follows the Kotlin state-machine convention, which marks the
      // re-entered call as a resumption so it can reuse this object.
      this.label |= Integer.MIN_VALUE;
      result = this.helper.uploadAndSendImage(null, null, null, this);
      // A suspension marker is passed back unchanged; any other value is wrapped in Result.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result<>(result);
   }
}
