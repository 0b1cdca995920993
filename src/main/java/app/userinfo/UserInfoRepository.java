package app.userinfo;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.common.account.profile.UpdateUserInfoApi;

import java.util.HashMap;

import client.ApiClient;
import flow.ChannelFlowBuilder;
import net.jalvovia.ServiceFactory;

public final class UserInfoRepository extends BaseRepository {
    public final UpdateUserInfoApi primaryApi;
    public final UpdateUserInfoApi secondaryApi;

    public UserInfoRepository() {
        // Reading the client map makes sure the factory is initialised.
        HashMap<String, ApiClient> clients = ServiceFactory.clients;
        // Both APIs come from the same "common" client and interface, as separate instances.
        this.primaryApi = ServiceFactory.Companion.getClient("common").create(UpdateUserInfoApi.class);
        this.secondaryApi = ServiceFactory.Companion.getClient("common").create(UpdateUserInfoApi.class);
    }

    /**
     * key and value go unchanged into the update block. The null argument fills its last
     * parameter.
     */
    public final ChannelFlowBuilder updateUserInfo(String key, String value) {
        UpdateUserInfoBlock block = new UpdateUserInfoBlock(this, key, value, null);
        return new ChannelFlowBuilder<>(block);
    }
}
