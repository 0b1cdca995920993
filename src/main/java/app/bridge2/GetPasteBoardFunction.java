/*
 * Answers DeviceBridge's getPasteBoard query with the text of the first clipboard item. It returns
 * null when the clipboard can't be read, is empty, or its first item has no text.
 */
package app.bridge2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorvodex.utils.XYUtilsCenter;

import app.log.AppLogger;
import app.plugin.PluginResult;
import kotlin.jvm.functions.Function1;

public final class GetPasteBoardFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public GetPasteBoardFunction(Object receiver) {
      super(1, receiver, DeviceBridge.class, "getPasteBoard", "getPasteBoard(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      Context context = XYUtilsCenter.getApplication();

      ClipData clip;
      // Any exception raised while reading is logged and answered as a success with null, so the
      // caller gets the same reply as for an empty clipboard.
      try {
         clip = ((ClipboardManager)context.getSystemService("clipboard")).getPrimaryClip();
      } catch (Exception e) {
         AppLogger.error("ClipboardUtil", e);
         return PluginResult.ResultFactory.success(null);
      }

      String pasteText = null;
      if (clip != null && clip.getItemCount() > 0) {
         // Only the first item is read, and getText is null for items that hold only a URI or an
         // intent.
         CharSequence text = clip.getItemAt(0).getText();
         if (text != null) {
            pasteText = text.toString();
         }
      }

      return PluginResult.ResultFactory.success(pasteText);
   }
}
