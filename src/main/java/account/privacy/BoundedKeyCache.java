package account.privacy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import widgets.toast.ToastDispatcher;

/**
 * Callbacks that callers build with a kind alone (nothing captured); the kind picks what invoke
 * does. Kind 8 only backs a lazy value nothing reads and is never invoked; kind 10 (the APM
 * tracker's identifier) has no value the tree gives, and ApmGlobals.safeGet answers "" for it.
 * Kind 25 (TypeAdapterCache.typeCache) is the reactions' verification switch that
 * EmojiReactionLambda reads.
 */
public final class BoundedKeyCache implements Function0<Object>, app.dispatch.HeaderProvider {
    public final int kind;

    public BoundedKeyCache(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                // Saving the previewed image to the gallery failed: the same message as a missing
                // bitmap.
                ToastDispatcher.showMessage("保存失败请重试");
                return Unit.INSTANCE;
            case 20:
                // The place search's location request was refused: the search stays around the
                // campus, and nothing more is done.
                return Unit.INSTANCE;
            case 25:
                return switches.StatementSwitches.needVerify.getValue();
            default:
                throw new IllegalArgumentException("BoundedKeyCache kind " + kind);
        }
    }
}
