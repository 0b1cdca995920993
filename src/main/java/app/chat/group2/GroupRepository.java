package app.chat.group2;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.chat.groupchat.api.GroupApi;

import net.jalvovia.ServiceFactory;

public final class GroupRepository extends BaseRepository {
    public final GroupApi groupApi;

    /**
     * Each instance creates its own GroupApi from the "common" client.
     */
    public GroupRepository() {
        this.groupApi = ServiceFactory.INSTANCE.getClient("common")
                .create(GroupApi.class);
    }
}
