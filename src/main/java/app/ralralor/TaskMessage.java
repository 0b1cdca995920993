/*
 * Defines a zbuk subclass with a header_ reference and two zbut fields, entries_ and points_, each
 * initialised from zbuk.zby(). Its zbb method maps methodToInvoke minus one to a constant byte,
 * the zbA result, a new TaskMessage, an OptionsBuilder or the default instance. That default
 * instance is created in the static block and passed to zbuk.zbD.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcw;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbgp;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbjh;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

import unnamed.OptionsBuilderMarker;

public final class TaskMessage extends zbuk implements zbvy {
    private static final TaskMessage DEFAULT_INSTANCE;
    private int bitField0;
    private zbut entries_ = zbuk.zby();
    private zbgp header_;
    private zbut points_ = zbuk.zby();

    static {
        TaskMessage taskMessage = new TaskMessage();
        DEFAULT_INSTANCE = taskMessage;
        zbuk.zbD(TaskMessage.class, taskMessage);
    }

    public static TaskMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int methodToInvoke, Object arg1, Object arg2) {
        int index = methodToInvoke - 1;
        if (index != 0) {
            if (index == 2) {
                // zbA receives this array in this exact order. Inserting, removing or moving an
                // entry shifts the positions that zbjh.class and zbcw.class occupy.
                Object[] objects = {"", "", "", zbjh.class, "", zbcw.class};
                return zbuk.zbA(
                        DEFAULT_INSTANCE,
                        "", objects);
            }
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                // Reached for methodToInvoke 5. It returns a new OptionsBuilder built with a null
                // marker argument, while methodToInvoke 4 returns a fresh TaskMessage instead.
                return new OptionsBuilder((OptionsBuilderMarker) null);
            }
            return new TaskMessage();
        }
        return (byte) 1;
    }
}
