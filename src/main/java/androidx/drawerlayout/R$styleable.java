package androidx.drawerlayout;

/**
 * Attribute arrays for styled lookups. Each `_name` index constant is a position within the array
 * it names.
 */
public final class R$styleable {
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
        ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969230};
        DrawerLayout = new int[]{2130969015};
        FontFamily = new int[]{2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125};
        FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969117, 2130969126, 2130969127, 2130969128, 2130970025};
        GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        GradientColorItem = new int[]{16843173, 16844052};
    }
}
