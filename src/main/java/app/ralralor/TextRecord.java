/*
 * Holds a count, a name and a zbut list of items, each readable through a plain getter. parseFrom
 * turns bytes into an instance by handing them, together with the default instance, to zbuk.zbu.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtu;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuw;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

import java.util.List;

import unnamed.ComposerUtils;

public final class TextRecord extends zbuk implements zbvy {
    private static final TextRecord DEFAULT_INSTANCE;
    private int bitField0;
    private int count;
    private String name = "";
    private zbut items = zby();

    static {
        TextRecord messageLite = new TextRecord();
        DEFAULT_INSTANCE = messageLite;
        zbD(TextRecord.class, messageLite);
    }

    public static TextRecord defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Failures surface as the checked zbuw. The result is cast to TextRecord, so zbu must return
     * that type or the cast throws ClassCastException.
     */
    public static TextRecord parseFrom(byte[] data, zbtu extensionRegistry) throws zbuw {
        return (TextRecord) zbuk.zbu(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final int getCount() { return this.count; }

    public final String getName() { return this.name; }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        int selector = method - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) return null;
                        return DEFAULT_INSTANCE;
                    }
                    return new ScanSettings((ComposerUtils) null);
                }
                return new TextRecord();
            }
            // RefreshState.class is passed in the array next to four descriptor entries.
            Object[] fields = {"", "", "", "", RefreshState.class};
            return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
        }
        return (byte) 1;
    }

    /**
     * Returns the stored zbut object itself, typed as a raw List. This method makes no copy, so
     * callers share the list with this instance.
     */
    public final List getItemsList() {
        return this.items;
    }
}
