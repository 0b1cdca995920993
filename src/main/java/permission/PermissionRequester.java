/*
 * Requests runtime permissions behind an explanatory dialog. requestPermissions calls
 * checkPermissions to find which permissions the host's context still lacks and to build a title
 * and message from their descriptions. It then hands the missing list, both texts and the confirm
 * and cancel labels to PermissionUtils. The grant and deny results are each wrapped in a
 * PermissionCallback that first publishes every originally requested permission name on
 * permissionSubject. That static subject is the shared state, and PermissionResultCallback also
 * publishes to it.
 */
package permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lorvodex.rn.common.R;
import com.lorvodex.utils.core.ResourceUtils;

import app.permission.PermissionUtils;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import permissionhook.PermissionHook;
import permissionhook.PermissionHookRegistry;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.HashStringHelpers;

public final class PermissionRequester {
    public static final PermissionRequester instance = new PermissionRequester();
    /**
     * As a BehaviorSubject it replays the most recently published permission name to each new
     * subscriber.
     */
    public static final BehaviorSubject<String> permissionSubject = BehaviorSubject.create();

    static {
        LazyKt.lazy(ContactsPermissionLookup.instance);
    }

    /**
     * Result of checkPermissions, holding the permissions to request plus the dialog title and
     * message; equality and hashing cover all three fields.
     */
    public static final class PermissionWrapper {
        public final String message;
        public final List<String> permissions;
        public final String title;

        public PermissionWrapper(String title, String message, ArrayList permissions) {
            this.permissions = permissions;
            this.title = title;
            this.message = message;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PermissionWrapper)) {
                return false;
            }
            PermissionWrapper other = (PermissionWrapper) obj;
            if (!Intrinsics.areEqual(this.permissions, other.permissions)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, other.message)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Adds the message hash to HashStringHelpers.hashString over the title, seeded with
            // the permissions hash times 31.
            return this.message.hashCode() + HashStringHelpers.hashString(this.title, this.permissions.hashCode() * 31, 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("PermissionWrapper(permission=");
            builder.append(this.permissions);
            builder.append(", title=");
            builder.append(this.title);
            builder.append(", msg=");
            builder.append(this.message);
            builder.append(')');

            return builder.toString();
        }
    }

    public static void requestPermissions(PermissionRequester permissionRequester, Object host, String[] permissions, Function0 onGranted, Function0 onDenied) {
        permissionRequester.getClass();
        // checkPermissions receives a copy, so the caller's array is not changed.
        PermissionWrapper checkPermissions = checkPermissions(Arrays.copyOf(permissions, permissions.length), host);
        String[] permissionArray = (String[]) ((Collection)checkPermissions.permissions).toArray(new String[0]);
        String[] checkedArray = Arrays.copyOf(permissionArray, permissionArray.length);

        // Both outcomes are announced with the full original list, not just the missing
        // permissions.
        PermissionCallback omCheckedResult = new PermissionCallback(onGranted, Arrays.copyOf(permissions, permissions.length));
        PermissionCallback onDeniedResult = new PermissionCallback(onDenied, Arrays.copyOf(permissions, permissions.length));

        // When nothing is missing, checkPermissions returns the whole original list with empty
        // title and message, so all permissions are still passed here with blank texts.
        PermissionUtils.INSTANCE.requestPermissions(host, checkedArray, omCheckedResult, onDeniedResult, checkPermissions.title, checkPermissions.message, com.lorvodex.utils.R.string.xy_utils__dialog_confirm, com.lorvodex.utils.R.string.xy_utils__dialog_cancel);
    }

    public static PermissionWrapper checkPermissions(String[] permissions, Object obj) {
        Context context;

        // Uses the support Fragment's own context, a platform Fragment's activity, or the host
        // itself when it is a Context; any other host gives null.
        if (obj instanceof Fragment) {
            context = ((Fragment) obj).getContext();
        } else if (obj instanceof android.app.Fragment) {
            context = ((android.app.Fragment) obj).getActivity();
        } else if (obj instanceof Activity) {
            context = (Context) obj;
        } else {
            context = obj instanceof Context ? (Context) obj : null;
        }

        ArrayList arrayList = new ArrayList();

        if (context != null) {
            for (String permission : ArraysKt.toList(permissions)) {
                PermissionUtils.INSTANCE.getClass();
                if (!PermissionUtils.INSTANCE.hasPermission(context, permission)) {
                    arrayList.add(permission);
                }
            }
        } else {
            // Without a context nothing can be checked, so every permission counts as missing.
            arrayList.addAll((Collection) ArraysKt.toList(permissions));
        }

        if (arrayList.isEmpty()) {
            String title = "";
            String msg = title;

            // Example: two permissions that are both already granted give a wrapper holding both,
            // with empty title and message.
            return new PermissionWrapper(title, msg, new ArrayList(java.util.Arrays.asList(permissions)));
        }

        String[] permissionArray = (String[]) arrayList.toArray(new String[0]);
        String[] permissionCopy = Arrays.copyOf(permissionArray, permissionArray.length);
        HashSet newPermissions = new HashSet();

        for (String permission : permissionCopy) {
            Lazy<PermissionHookRegistry> lazyInstance = PermissionHookRegistry.lazyInstance;
            // The registry's hook, if set, runs once for each missing permission before its
            // description is looked up.
            PermissionHook hook = PermissionHookRegistry.Provider.get().hook;
            if (hook != null) {
                hook.invoke();
            }
            // Each missing permission's description (storage, camera) joins the set once; one with
            // no description adds no text but is still requested.
            Integer messageId = app.ui.anim.PermissionManager.permissionMessages.get(permission);
            if (messageId != null) {
                newPermissions.add(messageId);
            }
        }

        StringBuilder message = new StringBuilder();
        String startText = ResourceUtils.getString(R.string.react_common_ru_permission_start);
        String endText = ResourceUtils.getString(R.string.react_common_ru_permissions_end);
        message.append(startText);

        // HashSet iteration order is unspecified, so the descriptions may appear in any order
        // between the start and end texts.
        Iterator<Number> iterator = newPermissions.iterator();
        while (iterator.hasNext()) {
            Number item = iterator.next();

            // Each description is formatted with no arguments, so a resource text containing a
            // specifier that needs an argument would make String.format throw.
            String permissionText = String.format(ResourceUtils.getString(item.intValue()), Arrays.copyOf(new Object[0], 0));
            message.append(permissionText);
        }

        message.append(endText);

        String title = ResourceUtils.getString(R.string.react_common_ru_permission_title_tip);

        // The message reads as the start text, each distinct description, then the end text; the
        // title is a fixed tip string.
        return new PermissionWrapper(title, message.toString(), arrayList);
    }
}
