package prerequest;

import storage.KvStore;

/**
 * Where the RN pre-request match rules are kept between runs: app.zalsavan.ConfigProcessor stores
 * the rules of each fetched resource config under "matchRules" and "matchRulesNew". Written from
 * its one caller.
 */
public final class PreRequestStorage {
    public static final PreRequestStorage store = new PreRequestStorage();

    /** The rules' own store. */
    public final KvStore kv = KvStore.forName("rn_pre_request");

    private PreRequestStorage() {
    }
}
