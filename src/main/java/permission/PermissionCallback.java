/*
 * Permission-result callback that first publishes each requested permission name to
 * PermissionRequester's shared permissionSubject, then runs the optional completion function and
 * returns Unit.
 */
package permission;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PermissionCallback extends Lambda implements Function0 {
    public final Function0<Unit> onComplete;
    public final String[] permissions;

    public PermissionCallback(Function0 function0, String[] strArr) {
        super(0);
        this.permissions = strArr;
        this.onComplete = function0;
    }

    @Override
    public Object invoke() {
        // Names are emitted in array order before onComplete runs; an empty array emits nothing
        // but still completes.
        for (String str : this.permissions) {
            PermissionRequester.permissionSubject.onNext(str);
        }
        Function0 onComplete = this.onComplete;
        if (onComplete != null) {
            onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}
