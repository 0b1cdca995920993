/*
 * Reads the all_pag_config value from the config holder as a PagStrategy. When none is stored, it
 * falls back to a default strategy with zero levels and an empty blacklist.
 */
package animation.pag;

import kotlin.jvm.internal.Lambda;
import config3.ConfigHolder;
import kotlin.jvm.functions.Function0;

public final class PagConfigLoader extends Lambda implements Function0 {

    public static final PagConfigLoader INSTANCE = new PagConfigLoader();

    public PagConfigLoader() {
        super(0);
    }

    @Override
    public final Object invoke() {
        PagStrategy strategy = (PagStrategy) ConfigHolder.instance.getValue("all_pag_config", new PagViewTypeToken().getType(), null);
        if (strategy == null) {
            return new PagStrategy(0);
        }
        return strategy;
    }
}
