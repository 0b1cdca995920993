/*
 * Holds one zbut list of items, with a default instance created once in the static block and
 * registered with zbuk.zbD.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ItemList extends zbuk implements zbvy {
    private static final ItemList DEFAULT_INSTANCE;
    private zbut items = zbuk.zby();

    static {
        ItemList messageLite = new ItemList();
        DEFAULT_INSTANCE = messageLite;
        zbuk.zbD(ItemList.class, messageLite);
    }

    public static ItemList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // Selector 3 (code 4) returns a new empty ItemList, and selector 4 (code 5) returns a
        // DetectorBuilder built through its int constructor.
        int selector = method - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) return null;
                        return DEFAULT_INSTANCE;
                    }
                    return new DetectorBuilder(0);
                }
                return new ItemList();
            }
            // ScanResult.class goes to zbA in the array with the default instance.
            Object[] os = {"", ScanResult.class};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        // Code 1 answers the constant byte 1; nothing is stored per instance.
        return (byte) 1;
    }
}
