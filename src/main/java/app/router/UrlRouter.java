/*
 * Declares one routing call: context, target, source and a boolean flag.
 */
package app.router;

import android.content.Context;

public interface UrlRouter {
    void route(Context context, String target, String source, boolean flag);
}
