/*
 * Holds the suspended state of OpenAlbumPickerHandler's uploadImageAndGetInfo so the method can
 * continue where it stopped.
 */
package app.jsbridge.handlers;

import lz.ContinuationImpl;

import lz.DebugMetadata;

import jz.Continuation;

@DebugMetadata(
   c = "com.soltarex.webview.jsbridge.handlers.OpenAlbumPickerHandler",
   f = "OpenAlbumPickerHandler.kt",
   l = {146},
   m = "uploadImageAndGetInfo"
)
public final class UploadImageContinuation extends ContinuationImpl {
   public String L$0;
   public int I$0;
   public int I$1;
   public Object result;
   public int label;
   public final OpenAlbumPickerHandler this$0;

   public UploadImageContinuation(OpenAlbumPickerHandler handler, Continuation<? super UploadImageContinuation> completion) {
      super((Continuation) completion);
      this.this$0 = handler;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks a resumption while the low bits keep the suspension
      // point; the method is re-entered with a null String and this object.
      this.label |= Integer.MIN_VALUE;
      return OpenAlbumPickerHandler.access$uploadImageAndGetInfo(this.this$0, (String)null, this);
   }
}
