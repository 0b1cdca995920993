/*
 * Message with a single list field, items, that starts from zbuk.zby(), and one default instance
 * registered at class load. Its zbb follows the shifted-code dispatch. It hands zbA an array that
 * carries ListItem.class, and it returns an UploadManager as the builder.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ListHolder extends zbuk implements zbvy {
    private static final ListHolder DEFAULT_INSTANCE;
    private zbut items = zbuk.zby();

    static {
        ListHolder listHolder = new ListHolder();
        DEFAULT_INSTANCE = listHolder;
        zbuk.zbD(ListHolder.class, listHolder);
    }

    public static ListHolder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ListHolder();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            // Casting null to ComposerUtils selects that UploadManager constructor over its other
            // overloads.
            return new UploadManager((ComposerUtils) null);
        }
        Object[] objArr = {"", ListItem.class};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
