/*
 * Interface through which album item taps and selections reach their handler.
 */
package app.album.ui;

import android.view.View;

import com.soltarex.album.api.data.Item;

public interface ItemClickListener {

    // 点击Item事件
    void onItemClick(View view, Item item);

    // 点击选中事件
    void onItemSelect(Item item);
}
