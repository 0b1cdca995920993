/*
 * UrlRouter registered through AutoService. It opens a c-auth layer page through the first
 * DeepLinkNavigator that ServiceLoader finds. The query string carries source and schoolId, and
 * authentic chooses the authentic layer over the guide layer.
 */
package auth.launch;

import android.content.Context;

import com.google.auto.service.AutoService;

import app.router.UrlRouter;
import deeplink.router.DeepLinkNavigator;

import java.util.ServiceLoader;

import kotlin.collections.CollectionsKt;

@AutoService({UrlRouter.class})
public final class AuthNavigator implements UrlRouter {
    @Override
    public void route(Context context, String source, String schoolId, boolean authentic) {
        // The values are concatenated without URL encoding, so a null source or schoolId becomes
        // the literal text "null" in the query.
        String str = "?background_transparent_v2=true&needNewRootNavigation=true" + ("&source=" + source + "&schoolId=" + schoolId);
        ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
        if (loader != null) {
            DeepLinkNavigator navigator = (DeepLinkNavigator) CollectionsKt.firstOrNull((Iterable) loader);
            // When no DeepLinkNavigator implementation is found, the call does nothing and opens
            // no page.
            if (navigator != null) {
                navigator.openLink((authentic ? "campusx://rn/c-auth/authenticLayer" : "campusx://rn/c-auth/guideLayer") + str, context);
            }
        }
    }
}
