package ko;

import kotlin.Lazy;

/**
 * The lazily made value that com.soltarex.chat.datacenter.MultiTaskRunnable's case 3 touches
 * before it runs its task (written from that caller, the only one; nothing in the tree sets it).
 */
public final class InitHolder {
    public static Lazy value;

    private InitHolder() {
    }
}
