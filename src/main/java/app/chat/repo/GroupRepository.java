/*
 * Repository holding one lazily created API object, made by a ProviderFactory built with argument
 * 15 the first time lazyApi is read.
 */
package app.chat.repo;

import com.soltarex.api_network.BaseRepository;


import kotlin.Lazy;
import kotlin.LazyKt;
import app.dispatch.ProviderFactory;

public final class GroupRepository extends BaseRepository {
    public final Lazy<Object> lazyApi;

    public GroupRepository() {
        ProviderFactory apiProvider = new ProviderFactory(15);
        lazyApi = LazyKt.lazy(apiProvider);
    }
}
