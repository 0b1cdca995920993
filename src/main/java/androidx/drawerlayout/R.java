package androidx.drawerlayout;

public final class R {

    /**
     * Attribute arrays for styled lookups. Each `_name` index constant is a position within the array
     * it names.
     */
    public static final class styleable {
        /**
         * Index into DrawerLayout below, which holds a single attribute, so 0 is its only valid
         * position.
         */
        public static final int DrawerLayout_elevation = 0;
        public static final int[] ColorStateListItem;
        public static final int[] DrawerLayout;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;

        static {
            ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130772020, 2130772622};
            DrawerLayout = new int[]{2130772407};
            FontFamily = new int[]{2130772511, 2130772512, 2130772513, 2130772514, 2130772515, 2130772516, 2130772517};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130772509, 2130772518, 2130772519, 2130772520, 2130773417};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
        }
    }
}
