/*
 * Holds one PostApi service, created once in the constructor from the Retrofit client that
 * RetrofitHolder.RetrofitClients.getClientOrThrow returns for the key "common".
 */
package app.post;

import com.soltarex.api_network.BaseRepository;
import com.soltarex.post.api.PostApi;

import java.util.HashMap;

import net.jalvovia.ServiceFactory;

import retrofit2.RetrofitHolder;

public final class PostRepository extends BaseRepository {
    public final PostApi postApi;

    public PostRepository() {
        HashMap<String, ServiceFactory> services = RetrofitHolder.clients;
        this.postApi = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(PostApi.class);
    }
}
