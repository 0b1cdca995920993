/*
 * Builds and launches a runtime permission request for a support Fragment, framework Fragment,
 * Activity or plain Context. requestPermissions$default drops READ_PHONE_STATE and finds which of
 * the remaining permissions are not yet granted. For those it builds a dialog title and message
 * from permissionMessages. It then hands them to PermissionUtils with two TaskDispatcher
 * callbacks; each one publishes the whole filtered list on requestSubject and then runs the
 * success or error callback.
 */
package app.ui.anim;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.permission.PermissionUtils;

import com.soltarex.album.R;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.collections.MapsKt;

import unnamed.HashStringHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import unnamed.AppHelpers;

public final class PermissionManager {
    /**
     * Subscribers receive each permission name published when a request resolves; as a
     * BehaviorSubject it also replays the latest name to anyone who subscribes later.
     */
    public static final io.reactivex.subjects.BehaviorSubject<String> requestSubject = io.reactivex.subjects.BehaviorSubject.create();
    public static final PermissionManager instance = new PermissionManager();
    /**
     * Maps a permission name to the string resource that explains it; the storage and media
     * permissions share one text.
     */
    public static final Map<String, Integer> permissionMessages;

    /**
     * Only bit 8 of mask is read: when it is set, errorCB becomes null, so a denial just publishes
     * the permissions to requestSubject.
     */
    public static void requestPermissions$default(PermissionManager permissionManager, Object permissionHelper, String[] requestedPermissions, Function0 successCB, Function0 errorCB, int mask) {
        Context context = null;
        if ((mask & 8) != 0) {
            errorCB = null;
        }
        ArrayList<String> filtered = new ArrayList<>();
        // READ_PHONE_STATE is never requested; if the input held only it, or nothing at all,
        // permissions is empty and the method returns without making any request.
        for (String permission : requestedPermissions) {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(permission, "android.permission.READ_PHONE_STATE")) {
                filtered.add(permission);
            }
        }
        String[] permissions = filtered.toArray(new String[0]);
        if (permissions.length != 0) {
            String[] checkList = Arrays.copyOf(permissions, permissions.length);
            // A framework Fragment supplies its Activity as the context; a support Fragment that
            // is not attached yields null.
            if (permissionHelper instanceof Fragment) {
                context = ((Fragment) permissionHelper).getContext();
            } else if (permissionHelper instanceof android.app.Fragment) {
                context = ((android.app.Fragment) permissionHelper).getActivity();
            } else if (permissionHelper instanceof Activity) {
                context = (Context) permissionHelper;
            } else if (permissionHelper instanceof Context) {
                context = (Context) permissionHelper;
            }
            // Without a context every permission counts as missing.
            ArrayList<String> missing = new ArrayList<>();
            if (context != null) {
                for (String permission : kotlin.collections.ArraysKt.toList(checkList)) {
                    if (!PermissionUtils.INSTANCE.hasPermission(context, permission)) {
                        missing.add(permission);
                    }
                }
            } else {
                missing.addAll((Collection) kotlin.collections.ArraysKt.toList(checkList));
            }
            PermissionWrapper wrapper;
            if (missing.isEmpty()) {
                // When everything is already granted, the wrapper has an empty title and message
                // and lists every permission; it is still passed on to PermissionUtils rather than
                // ending the request here.
                wrapper = new PermissionWrapper("", "", new ArrayList<>(java.util.Arrays.asList(checkList)));
            } else {
                String[] missingArray = missing.toArray(new String[0]);
                String[] missingCopy = Arrays.copyOf(missingArray, missingArray.length);
                // A set drops duplicate resource ids, so missing READ_ and WRITE_EXTERNAL_STORAGE
                // add the shared storage text once; HashSet order is not insertion order, so the
                // storage and camera sentences may appear in either order.
                HashSet<Integer> messageIds = new HashSet<>();
                for (String permission : missingCopy) {
                    // A permission with no entry in the map adds no sentence, which leaves only
                    // the start and end text.
                    Integer messageId = permissionMessages.get(permission);
                    if (messageId != null) {
                        messageIds.add(messageId.intValue());
                    }
                }
                StringBuilder builder = new StringBuilder();
                String start = XYUtilsCenter.getApplication().getString(R.string.ru_permission_start);
                String end = XYUtilsCenter.getApplication().getString(R.string.ru_permissions_end);
                builder.append(start);
                for (Integer messageId : messageIds) {
                    // Each text goes through String.format with no arguments, so it must hold no
                    // format specifier that needs an argument.
                    builder.append(String.format(XYUtilsCenter.getApplication().getString(messageId.intValue()),
                            Arrays.copyOf(new Object[0], 0)));
                }
                String message = builder.append(end).toString();
                String title = XYUtilsCenter.getApplication().getString(R.string.ru_permission_title);
                wrapper = new PermissionWrapper(title, message, missing);
            }
            PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
            String[] pending = wrapper.permissions.toArray(new String[0]);
            String[] pendingCopy = Arrays.copyOf(pending, pending.length);
            String[] grantedList = Arrays.copyOf(permissions, permissions.length);
            // Both callbacks carry the full filtered list, not only the missing permissions, so
            // either outcome publishes every requested permission; kind 0 is the publishing
            // behaviour.
            TaskDispatcher onGranted = new TaskDispatcher(0, grantedList, successCB);
            String[] deniedList = Arrays.copyOf(permissions, permissions.length);
            // The pending list holds the missing permissions, or all of them when none are
            // missing; the dialog buttons use the utility library's confirm and cancel strings.
            permissionUtils.requestPermissions(permissionHelper, pendingCopy, onGranted,
                    new TaskDispatcher(0, deniedList, errorCB), wrapper.title, wrapper.message,
                    com.lorvodex.utils.R.string.xy_utils__dialog_confirm, com.lorvodex.utils.R.string.xy_utils__dialog_cancel);
        }
    }

    static {
        // Runs once when the class loads, so permissionMessages is filled before any request reads
        // it.
        Integer writeReadMessage = R.string.ru_write_read_permission_str;
        kotlin.Pair[] pairs = new kotlin.Pair[6];
        pairs[0] = new kotlin.Pair<>("android.permission.WRITE_EXTERNAL_STORAGE", writeReadMessage);
        pairs[1] = new kotlin.Pair<>("android.permission.READ_EXTERNAL_STORAGE", writeReadMessage);
        pairs[2] = new kotlin.Pair<>("android.permission.READ_MEDIA_AUDIO", writeReadMessage);
        pairs[3] = new kotlin.Pair<>("android.permission.READ_MEDIA_IMAGES", writeReadMessage);
        pairs[4] = new kotlin.Pair<>("android.permission.READ_MEDIA_VIDEO", writeReadMessage);
        Integer cameraMessage = R.string.ru_camera_permission_str;
        pairs[5] = new kotlin.Pair<>("android.permission.CAMERA", cameraMessage);
        permissionMessages = MapsKt.mapOf(pairs);
    }

    /**
     * Pairs the permissions to ask for with the dialog title and message; equals compares all
     * three fields.
     */
    public static final class PermissionWrapper {
        public final List<String> permissions;
        public final String title;
        public final String message;

        public PermissionWrapper(String title, String message, ArrayList permissions) {
            this.permissions = permissions;
            this.title = title;
            this.message = message;
        }

        @Override
        public final boolean equals(Object object) {
            PermissionWrapper permissionWrapper;
            if (this == object) {
                return true;
            }
            if (!(object instanceof PermissionWrapper)) {
                return false;
            }
            permissionWrapper = (PermissionWrapper)object;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.permissions, permissionWrapper.permissions)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, permissionWrapper.title)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, permissionWrapper.message)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The hash combines the permission list, the title and then the message, matching the
            // three fields that equals compares.
            int result = this.permissions.hashCode() * 31;
            int withTitle = HashStringHelpers.hashString(this.title, result, 31);
            return this.message.hashCode() + withTitle;
        }

        @Override
        public final String toString() {
            return AppHelpers.appendTwoStrings(new StringBuilder("PermissionWrapper(permission=").append(this.permissions)
                    .append(", title=").append(this.title).append(", msg="), this.message, ")");
        }
    }
}
