package album.select;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.select.core.MaterialSelectFragment;

import checker.DefaultMediaFormatChecker;
import app.media.ItemCache;
import kotlin.Pair;
import function.Function1;
import unnamed.LifecycleLogUtils;

import java.util.ArrayList;

// 素材选择页面的全局状态、配置和暂存数据
public final class MaterialSelectState {

    public static DefaultMediaFormatChecker store = new DefaultMediaFormatChecker();

    public static ItemCache picker;

    /**
     * These lists are final: their contents can change, but the lists themselves cannot be
     * replaced.
     */
    public static final ArrayList<Item> selectedItems = new ArrayList<>();
    public static final ArrayList<Item> pendingItems = new ArrayList<>();
    public static String indexStyle = "index_style";

    public static int selectMode;

    public static MaterialSelectFragment.ItemActionListener selectListener;
    public static Function1<? super Item, Pair<Integer, Integer>> bucketMapper;

    public static MaterialSelectPageCfg pageConfig;

    public static boolean active;
    /**
     * Cleared by PreviewLauncher on every launch; the preview's bottom bar reads it.
     */
    public static boolean initialized;

    /**
     * Computed once, when the class is first loaded.
     */
    public static int seed = (int) LifecycleLogUtils.dipToPixels(1, 100);
}
