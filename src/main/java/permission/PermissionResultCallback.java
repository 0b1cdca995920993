/*
 * Wraps a permission-state callback so that each non-null PermissionState's name is published on
 * PermissionRequester's permissionSubject before the wrapped function is invoked with the same
 * state.
 */
package permission;

import app.permission.PermissionState;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PermissionResultCallback extends Lambda implements Function1 {
    public final Function1<PermissionState, Unit> callback;

    public PermissionResultCallback(Function1<? super PermissionState, Unit> function1) {
        super(1);
        this.callback = (Function1<PermissionState, Unit>) function1;
    }

    @Override
    public Object invoke(Object obj) {
        PermissionState permissionState = (PermissionState)obj;
        if (permissionState != null) {
            PermissionRequester.permissionSubject.onNext(permissionState.name);
        }
        // Runs even for a null state, with no null check on the callback itself, so a callback
        // must always be supplied.
        this.callback.invoke(permissionState);
        return Unit.INSTANCE;
    }
}
