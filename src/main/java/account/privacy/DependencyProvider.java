package account.privacy;

import com.google.gson.Gson;
import com.soltarex.feed.api.MessageBoardApi;

import app.account.AccountUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import retrofit2.RetrofitHolder;

/**
 * The suppliers that lazy fields and callbacks across the app are built on; the kind picks what
 * invoke supplies.
 */
public final class DependencyProvider implements Function0<Object> {
    public final int kind;

    public DependencyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                // A refused permission: nothing more to do.
                return Unit.INSTANCE;
            case 3:
                // The session token of the signed-in user ("" when signed out).
                return AccountUtils.getSession();
            case 13:
            case 23:
                return new Gson();
            case 15:
                return Dispatchers.getIO();
            case 16:
                return RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(MessageBoardApi.class);
            case 24:
                return RetrofitHolder.RetrofitClients.getClientOrThrow("push");
            default:
                throw new IllegalArgumentException("DependencyProvider kind " + kind);
        }
    }
}
