/*
 * Handles clicks for a few unrelated preview controls in one listener, picking the action by the
 * kind fixed at construction. Kind 0 forwards the clicked view to the bottom bar's static
 * original-image handler. Kind 2 opens the group chat route through the first UrlRouter that
 * ServiceLoader finds, passing the current school id. Kind 1 and every other value ignore the
 * click.
 */
package app.preview;

import android.content.ContextWrapper;
import android.view.View;

import com.soltarex.album.preview.view.ChatImagePreviewBottomBar;
import com.soltarex.common.account.data.School;
import com.lorvodex.utils.XYUtilsCenter;

import java.util.ServiceLoader;

import app.account.AccountUtils;
import app.router.UrlRouter;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public ClickHandler(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChatImagePreviewBottomBar.onOriginalImageClick(view);
                return;
            case 1:
                // This click source has no action.
                return;
            case 2: {
                // Only the first registered provider is used. With no provider the click silently
                // does nothing.
                UrlRouter router = kotlin.collections.CollectionsKt.firstOrNull(ServiceLoader.load(UrlRouter.class));
                if (router != null) {
                    ContextWrapper wrapper = XYUtilsCenter.getApplication();
                    School school = AccountUtils.getSchoolInfo();
                    String schoolId;
                    if (school != null) {
                        schoolId = school.getSchoolId();
                    } else {
                        schoolId = null;
                    }
                    // A missing school or school id becomes the empty string, so the router always
                    // receives a non-null id.
                    router.route(wrapper, "group_chat", schoolId == null ? "" : schoolId, false);
                }
                return;
            }
            default:
                // This click source has no action.
                return;
        }
    }
}
