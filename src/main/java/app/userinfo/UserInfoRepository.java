/*
 * Repository over UpdateUserInfoApi for the signed-in user's info. updateUserInfo wraps an
 * UpdateUserInfoBlock for one key/value pair in a channel flow. fetchUserInfo suspends on
 * getUserInfo through the base class's requestResponse.
 */
package app.userinfo;

import retrofit2.RetrofitHolder;
import com.soltarex.api_network.BaseRepository;
import com.soltarex.common.account.profile.UpdateUserInfoApi;

import java.util.HashMap;

import com.soltarex.common.account.data.UserInfo;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import net.jalvovia.ServiceFactory;

public final class UserInfoRepository extends BaseRepository {
    public final UpdateUserInfoApi primaryApi;
    public final UpdateUserInfoApi secondaryApi;

    public UserInfoRepository() {
        // Reading the client map makes sure the factory is initialised.
        HashMap<String, ServiceFactory> clients = RetrofitHolder.clients;
        // Both API fields are built from the client registered as "common"; only primaryApi is
        // used in this class.
        this.primaryApi = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(UpdateUserInfoApi.class);
        this.secondaryApi = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(UpdateUserInfoApi.class);
    }

    public final Flow updateUserInfo(String key, String value) {
        UpdateUserInfoBlock block = new UpdateUserInfoBlock(this, key, value, null);
        // channelFlow is cold, so the update block runs only when the returned flow is collected,
        // and runs again on each new collection.
        return FlowKt.channelFlow(block);
    }

    /** The signed-in user's info from /api/user_info; null when the server sends none. */
    public final Object fetchUserInfo(Continuation<? super UserInfo> continuation) {
        // The lambda receives the continuation that requestResponse passes in, which lets the base
        // class drive the suspending API call.
        Function1 call = cont -> primaryApi.getUserInfo((Continuation) cont);
        return requestResponse(call, continuation);
    }
}
