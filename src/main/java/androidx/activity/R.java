package androidx.activity;

public final class R {

    /**
     * Resource id constants whose values are fixed by the resource table.
     */
    public static final class id {
        public static final int report_drawn = 2131363122;
        public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363666;
    }
}
