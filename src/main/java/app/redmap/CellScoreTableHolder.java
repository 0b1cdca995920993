/*
 * Holds pingResults in a lazy value, read from the registry on the first getValue call and cached
 * after that.
 */
package app.redmap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CellScoreTableHolder {
    public final Lazy lazyScoreMap = LazyKt.lazy(CellScoreTableFactory.INSTANCE);

    public CellScoreTableHolder() {
    }
}
