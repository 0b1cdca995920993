/*
 * Turns a bridge call into a post draft and opens the post page. invoke casts its two arguments
 * and calls gotoPost, which reads the content, category and images from the params and takes the
 * context from the bound CampusBridge receiver. createImageModels saves each base64 image as a PNG
 * file, and the resulting models go into a SendPostRequest, which is serialized to JSON. That JSON
 * rides in the route's "draft_cache" extra when the page is opened. The callback is used only to
 * report a missing context.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;


import com.soltarex.entitys.ImageModel;
import com.soltarex.entitys.Location;
import com.soltarex.entitys.Poi;
import com.soltarex.entitys.post.SendPostRequest;

import kotlin.text.StringsKt;
import kotlin.Unit;
import com.therouter.router.Navigator;

import kotlin.collections.EmptyList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import app.gson2.JsonUtils;

import app.image.util.BitmapUtils;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import unnamed.MixedMathStringUtils;

public final class CampusGotoPostHandler extends FunctionReferenceImpl implements Function2 {
    public CampusGotoPostHandler(Object o) {
        // Binds the receiver as a two-argument reference to CampusBridge's gotoPost; the name and
        // signature strings are what the reference reports about itself.
        super(2, o, CampusBridge.class, "gotoPost", "gotoPost(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        try {
            // The casts are unchecked, so a params value of another type fails here with a
            // ClassCastException.
            gotoPost((HashMap<String, Object>) o, (ResultCallback) o1);
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // rethrow never returns, so any throwable, checked or not, leaves unchanged; the throw
            // keyword only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    protected final void gotoPost(HashMap<String, Object> params, ResultCallback callback) throws Throwable {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        Object contentValue = params.get("content");
        String contentText;
        String content;
        // A missing "content" gives ""; otherwise its string form is trimmed, so "  hi " becomes
        // "hi".
        if (contentValue == null || (contentText = contentValue.toString()) == null || (content = StringsKt.trim(contentText).toString()) == null) {
            content = "";
        }
        Object categoryValue = params.get("category");
        Double categoryNumber = categoryValue instanceof Double ? (Double) categoryValue : null;
        // JSON numbers arrive as Double, so 3.0 becomes category 3; a missing or non-Double value
        // such as the string "3" falls back to 10.
        int category = categoryNumber != null ? (int) categoryNumber.doubleValue() : 10;
        Object imagesValue = params.get("images");
        List images = imagesValue instanceof List ? (List) imagesValue : null;
        Context context = campusBridge.context;
        // This check runs before any image is decoded, so no file is written without a context.
        if (context == null) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "Context is null", callback);
            return;
        }
        List imageModels = (images == null || images.isEmpty()) ? EmptyList.INSTANCE : createImageModels(context, images);
        Navigator routeBuilder = new Navigator("campusx://post/");
        // Counts only images that were saved, so if every image fails to decode the flag is 0.
        int hasImages = !imageModels.isEmpty() ? 1 : 0;
        // The POI is blank, with both locations at 0,0, so the draft carries no place.
        Poi poi = new Poi("", "", "", new Location(0.0d, 0.0d), new Location(0.0d, 0.0d), "", 0L);
        String json = JsonUtils.toJson(new SendPostRequest(category, content, imageModels, "", poi, new HashMap<>(), hasImages, 0));
        routeBuilder.getExtras().putString("draft_cache", json);
        // No result is passed to the callback on this path.
        routeBuilder.navigation();
    }

    /** Decodes each base64 image, saves it as a PNG and recycles the bitmap afterwards. */
    private List<ImageModel> createImageModels(Context context, List<?> list) {
        ArrayList<ImageModel> arrayList = new ArrayList<>();
        for (Object obj : list) {
            // Entries that are not strings are skipped without notice.
            if (obj instanceof String) {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapUtils.decodeBase64Bitmap((String) obj);
                    if (bitmap != null) {
                        // The current list size keeps names apart within one millisecond, e.g.
                        // image_<millis>_0.png, then _1.
                        String filename = "image_" + System.currentTimeMillis() + "_" + arrayList.size() + ".png";
                        // Above SDK Q (Android 11 and later) the PNG goes through saveBitmapAsPng;
                        // otherwise it goes to the cache.
                        String imagePath = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? BitmapUtils.saveBitmapAsPng(context, bitmap, filename) : BitmapUtils.saveBitmapToCache(context, bitmap, filename);
                        if (imagePath != null) {
                            // Width and height are read here, before finally recycles the bitmap.
                            arrayList.add(new ImageModel(1, imagePath, "", "", bitmap.getWidth(), bitmap.getHeight(), 1.0f, 0f, 0f, null));
                        }
                    }
                } catch (Exception e) {
                    // A failing image is logged and skipped, and the rest are still processed.
                    e.printStackTrace();
                } finally {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
        return arrayList;
    }
}
