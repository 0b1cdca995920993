/*
 * The constructor builds a default UrtGraveyardConfig and two LinkedLists without keeping
 * references to any of them.
 */
package app.tracking2;

import com.lorvodex.smarttracking.pass.urt.bean.config.UrtGraveyardConfig;

import java.util.LinkedList;

public final class UrtGraveyardSetup {
    public UrtGraveyardSetup() {
        // 使用全部默认参数构造配置
        new UrtGraveyardConfig();
        new LinkedList();
        new LinkedList();
    }
}
