/*
 * Runs one of two jobs on the album picker fragment, chosen by kind. Kind 0 asks for the
 * media-read permissions that match the running Android version. It hands PermissionManager the
 * callbacks for grant and refusal, and marks the fragment as having asked. Every other kind
 * launches the camera, but only while the fragment is still added and not being removed, because
 * this task may run after a posted delay.
 */
package albumselect;

import app.dispatch.DispatchFunction;
import android.os.Build;

import app.log.AppLogger;
import app.ui.anim.PermissionManager;

import kotlin.collections.CollectionsKt;

import com.soltarex.album.select.core.MaterialSelectFragment;

import unnamed.LambdaFactory;

import java.util.Arrays;
import java.util.Collection;

/** Requests the media permissions or launches the camera, depending on kind. */
public final class MaterialSelectPermissionTask implements Runnable {
    /**
     * 0 requests media permissions; any other value launches the camera.
     */
    public final int kind;
    public final MaterialSelectFragment fragment;

    public MaterialSelectPermissionTask(MaterialSelectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MaterialSelectFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // When the fragment is not visible the request is dropped and permissionAsked is
                // left unchanged.
                if (fragment.isVisible()) {
                    // The media permissions to ask for depend on the Android version
                    PermissionManager pm = PermissionManager.instance;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 34 and up adds the partial-access permission to the two per-type media
                    // permissions; API 33 asks only for those two; anything older falls back to
                    // the single storage write permission.
                    Collection permissions = sdkInt >= 34 ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}) : sdkInt == 33 ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}) : CollectionsKt.listOf(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                    String[] permissionArray = (String[]) permissions.toArray(new String[0]);
                    // Granted (DispatchFunction 4) loads again; refused (LambdaFactory 5) shows the denied panel.
                    PermissionManager.requestPermissions$default(pm, fragment, Arrays.copyOf(permissionArray, permissionArray.length), new DispatchFunction(fragment, 4), new LambdaFactory(fragment, 5), 240);
                    // Set right after the request is issued, before either callback has run, so it
                    // records that a request was made, not whether it was granted.
                    fragment.permissionAsked = true;
                    return;
                }
                return;
            default: {
                // The task may run after a delay, so the fragment is checked again here; a
                // detached or removing fragment only logs a warning.
                if (!fragment.isAdded() || fragment.isRemoving()) {
                    AppLogger.warn("MaterialSelectFragment", "onRequestPermissionsResult: Fragment not in valid state, skip launching camera");
                    return;
                }
                AppLogger.debug("MaterialSelectFragment", "onRequestPermissionsResult: Executing launchCamera()");
                fragment.launchCamera();
                return;
            }
        }
    }
}
