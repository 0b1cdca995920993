/*
 * Repository extending BaseRepository whose cache is created lazily, on first access, from
 * DependencyProvider(16).
 */
package app.repository2;

import com.soltarex.api_network.BaseRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

import account.privacy.DependencyProvider;

public final class ContentRepository extends BaseRepository {

    public final Lazy cache = LazyKt.lazy(new DependencyProvider(16));
}
