package androidx.lifecycle.runtime;

public final class R {

    public static final class id {
        public static final int view_tree_lifecycle_owner;

        static {
            // Resource id used as a view tag key, assigned once when the class loads.
            view_tree_lifecycle_owner = 2131363665;
        }
    }
}
