package app.repository2;

import com.soltarex.api_network.BaseRepository;

import fz.k;

import account.privacy.DependencyProvider;

public final class ContentRepository extends BaseRepository {

    /**
     * Built once per repository instance, when the repository is constructed.
     */
    public final k cache = new k(new DependencyProvider(16));
}
