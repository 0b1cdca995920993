/*
 * Holds a GroupApi Retrofit service, created once at construction from the client registered under
 * "common".
 */
package app.chat.group2;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.chat.groupchat.api.GroupApi;

import retrofit2.RetrofitHolder;

public final class GroupRepository extends BaseRepository {
    public final GroupApi groupApi;

    public GroupRepository() {
        this.groupApi = RetrofitHolder.RetrofitClients.getClientOrThrow("common")
                .create(GroupApi.class);
    }
}
