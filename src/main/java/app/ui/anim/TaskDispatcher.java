package app.ui.anim;

import kotlin.jvm.functions.Function0;

/**
 * One task object for several unrelated jobs: kind picks the job, and first and second are cast to
 * that job's types, so a mismatched kind and operand pair throws ClassCastException.
 */
public final class TaskDispatcher implements Function0 {
    public final int kind;
    public final Object second;
    public final Object first;

    @Override
    public final Object invoke() {
        // Kinds 1 to 9 and the default (the marker bindings' inflation, which the binding classes'
        // own inflate methods hold; the chat caches' and the feed's lambdas; saving a base64 image)
        // are left out: nothing in the tree makes them.
        switch (kind) {
            case 0: {
                // Publishes every permission of the request, then runs the optional callback.
                String[] permissionList = (String[]) this.first;
                // PermissionManager builds kind 0 for both outcomes, so this list is published
                // whether the request was granted or denied.
                Function0 onPermissionGranted = (Function0) this.second;
                // permissionList must be non-null; a null array throws here before the callback
                // runs.
                for (String permission : permissionList) {
                    PermissionManager.requestSubject.onNext(permission);
                }
                if (onPermissionGranted != null) {
                    onPermissionGranted.invoke();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        throw new IllegalArgumentException("kind " + kind);
    }

    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
