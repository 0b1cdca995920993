/*
 * Builds the popup shown on a long-pressed chat message. The constructor inflates the menu layout
 * and creates a non-clipping, outside-touchable PopupWindow. It then picks entries from the
 * long-clicked view's list: long-click-area items that support the message's area win outright,
 * otherwise the items available for the message are used. Sub-menu items move to visibleItems, and
 * the rest are sorted by descending priority into a grid of up to six columns. Grid height and
 * edge padding come from the item count and names. Item clicks dismiss the popup through
 * MenuDismissAction, and dismissal runs onDismissCallback through MenuDismissListener.
 */
package app.chat.longpress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.log.AppLogger;
import app.upload.SdkHelper;

import com.drakeet.multitype.MultiTypeAdapter;
import com.soltarex.chat.R;
import com.soltarex.chat.conversation.longpress.LongPressMenuItemBinder;
import com.soltarex.chat.databinding.ImLongPressMenuLayoutBinding;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.lorvodex.ui.roudview.RoundLinearLayout;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.LifecycleLogUtils;


/**
 * 消息长按气泡弹框
 */
public final class MessageLongPressMenu {
    public final Context context;
    /**
     * Run by MenuDismissListener each time the popup is dismissed; may stay null.
     */
    @Nullable
    public Function0<Unit> onDismissCallback;
    @Nullable
    public ValueAnimator animator;
    public final MsgUIData data;
    /**
     * Starts at dipToPixels(1, 5) and grows by dipToPixels(1, 54) for each grid row of six.
     */
    public int menuHeight;

    @NotNull
    public final ImLongPressMenuLayoutBinding binding;
    public final View menuView;
    @NotNull
    public final PopupWindow popupWindow;

    /**
     * Defers creating the MultiTypeAdapter until the first getValue; later calls return the same
     * instance.
     */
    @NotNull
    public final kotlin.Lazy adapterLazy;
    /**
     * Entries shown in the grid, after sub-menu items are removed and the rest sorted.
     */
    @NotNull
    public final ArrayList<MenuItem> menuItems;
    /**
     * Holds the sub-menu items taken out of the grid; computePadding looks here for key 16.
     */
    @NotNull
    public final ArrayList<MenuItem> visibleItems;

    public MessageLongPressMenu(Context context, MenuContext menuContext, MsgUIData data) {

        this.context = context;
        this.data = data;
        int layoutId = R.layout.im_long_press_menu_layout;
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        // 依次查找布局中必需的子 View，缺失时抛出异常
        int missingId = R.id.long_press_menu_bottom;
        ImageView bottomArrow = ViewBindings.findChildViewById(view, missingId);
        LinearLayout root = null;
        ImageView topArrow = null;
        RecyclerView rvMenu = null;
        if (bottomArrow != null) {
            missingId = R.id.long_press_menu_content;
            if ((RoundLinearLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                root = (LinearLayout) view;
                missingId = R.id.long_press_menu_top;
                topArrow = ViewBindings.findChildViewById(view, missingId);
                if (topArrow != null) {
                    missingId = R.id.rv_menu;
                    rvMenu = ViewBindings.findChildViewById(view, missingId);
                }
            }
        }
        // Each lookup runs only when the one before it succeeded, so missingId is the first id not
        // found, and it is named in the exception.
        if (rvMenu == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImLongPressMenuLayoutBinding imLongPressMenuLayoutBinding = new ImLongPressMenuLayoutBinding(root, bottomArrow, root, topArrow, rvMenu);
        this.binding = imLongPressMenuLayoutBinding;
        menuView = LayoutInflater.from(context).inflate(R.layout.im_long_press_menu_layout, null, false);
        // The popup hosts the root from the first inflation, sized to wrap its content.
        PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.IMPopupMenuAnimation);
        popupWindow.setEnterTransition(null);
        popupWindow.setExitTransition(null);
        popupWindow.setOnDismissListener(new MenuDismissListener(this));
        this.popupWindow = popupWindow;
        this.menuItems = new ArrayList<>();
        this.visibleItems = new ArrayList<>();
        this.adapterLazy = kotlin.LazyKt.lazy(MessageLongPressMenu::createAdapter);
        this.menuHeight = (int) LifecycleLogUtils.dipToPixels(1,  5);
        // The menu's entries: the long-clicked view's own, else none.
        Ref.ObjectRef<List<BaseMenuItem>> rVar = new Ref.ObjectRef<>();
        rVar.element = Collections.emptyList();

        List<BaseMenuItem> messages = menuContext.longClickSource.getMessages();
        if (!(messages.isEmpty())) {
            rVar.element = messages;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList<MenuItem> arrayList2 = new ArrayList<>();
        // Working copy of the source items; both filtering passes read from it.
        arrayList2.addAll((List) rVar.element);
        ArrayList longClickAreaItems = new ArrayList();

        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            Object next = it.next();

                MenuItem menuItem = (MenuItem) next;


                // The first pass keeps items flagged as long-click-area menus; the second keeps
                // those that support the message's own long-click area.
                if (menuItem.isLongClickAreaMenu()) {
                    longClickAreaItems.add(next);
                }

        }
        ArrayList areaMatchedItems = new ArrayList();
        Iterator it2 =  longClickAreaItems.iterator();
        while (it2.hasNext()) {
            Object next2 = it2.next();
                    MenuItem menuItem = (MenuItem) next2;

                    if (menuItem.supportsLongClickArea(data.getLongClickArea())) {
                        areaMatchedItems.add(next2);
                    }

        }
        // Area-matched items replace the availability check entirely: if any exist, isAvailable is
        // never called and only they are shown.
        if (!areaMatchedItems.isEmpty()) {
            arrayList.addAll((List<? extends MenuItem>) areaMatchedItems);
        } else {
            // Reached when no area item matches. Items whose isAvailable(data) is true are used,
            // and if none are, the menu gets no entries.
            ArrayList availableItems = new ArrayList();
            Iterator it3 =  arrayList2.iterator();
            while (it3.hasNext()) {
                Object next3 = it3.next();

                        if (((MenuItem) next3).isAvailable(data)) {
                            availableItems.add(next3);
                        }

            }
            if (!availableItems.isEmpty()) {
                arrayList.addAll((List<? extends MenuItem>) availableItems);
            }
        }

        if (!(arrayList).isEmpty()) {
            this.menuItems.addAll((List<? extends MenuItem>) arrayList);
            ArrayList subMenuItems = new ArrayList();
            Iterator<MenuItem> it4 = this.menuItems.iterator();
            while (it4.hasNext()) {
                Object next4 = it4.next();
                if (((MenuItem) next4).isSubMenu()) {
                    subMenuItems.add(next4);
                }
            }
            if (!subMenuItems.isEmpty()) {
                this.visibleItems.addAll((List<? extends MenuItem>) subMenuItems);
                // Removes every entry equal to one of the sub-menu items, so those appear only in
                // visibleItems.
                this.menuItems.removeAll((Collection) CollectionsKt.toSet((List) subMenuItems));
            }
            if (this.menuItems.size() > 1) {
                // Descending priority puts items with priority 0 before those with -1; sortWith is
                // stable, so equal priorities keep their original order.
                CollectionsKt.sortWith((List) this.menuItems,new PriorityComparator<Object>());
            }

           int   span = this.menuItems.size() >= 6 ? 6 : this.menuItems.size();
            ImLongPressMenuLayoutBinding imLongPressMenuLayoutBinding2 = this.binding;

            // Span is zero when every selected item was a sub-menu item, so the grid is hidden.
            if (span <= 0) {
                 SdkHelper.setGone((View) imLongPressMenuLayoutBinding2.menuList);
            } else {
               // Floating division lets ceil round up: 8 items give 8/6 ≈ 1.33, so 2 rows, and
               // menuHeight becomes dipToPixels(1, 5) plus twice dipToPixels(1, 54).
               int  row = (int) Math.ceil((double) this.menuItems.size() / 6);
                this.menuHeight += ((int) LifecycleLogUtils.dipToPixels( 1,54)) * row;
                // Padding is computed after sorting, so it reflects the first and last item of
                // each displayed row. Each side is set only when positive, and the other three
                // sides are kept.
                kotlin.Pair<Integer,Integer> pair =computePadding();
                Number  startPadding= pair.getFirst();
                Number  endPadding = pair.getSecond();
                if (startPadding.intValue() > 0) {
                    imLongPressMenuLayoutBinding2.menuList.setPadding(startPadding.intValue(), ((View) imLongPressMenuLayoutBinding2.menuList).getPaddingTop(), ((View) imLongPressMenuLayoutBinding2.menuList).getPaddingRight(), ((View) imLongPressMenuLayoutBinding2.menuList).getPaddingBottom());
                }
                if (endPadding.intValue() > 0) {
                    imLongPressMenuLayoutBinding2.menuList.setPadding(((View) imLongPressMenuLayoutBinding2.menuList).getPaddingLeft(), ((View) imLongPressMenuLayoutBinding2.menuList).getPaddingTop(), endPadding.intValue(), ((View) imLongPressMenuLayoutBinding2.menuList).getPaddingBottom());
                }
                LongPressMenuItemBinder longPressMenuItemBinder = new LongPressMenuItemBinder(menuContext, data);
                // The binder's clickListener is MenuDismissAction, which dismisses this popup when
                // invoked.
                longPressMenuItemBinder.clickListener = new MenuDismissAction(this);
                ((MultiTypeAdapter) this.adapterLazy.getValue()).register(MenuItem.class, longPressMenuItemBinder);
                ((MultiTypeAdapter) this.adapterLazy.getValue()).setItems(CollectionsKt.toList(this.menuItems));
                this.binding.menuList.setLayoutManager(new GridLayoutManager(this.context,   span));
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.adapterLazy.getValue();
                this.binding.menuList.setAdapter(adapter);
            }
        } else {
            // With no entries at all, the grid is hidden and menuHeight keeps its base value.
            SdkHelper.setGone((View) this.binding.menuList);
            AppLogger.debug( "MessageLongPressMenu",  "MessageLongPressMenuV2 initView menuList is empty");


        }

    }

    private static MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter();
    }

    public static int screenEdgeMargin() {
        return (int) LifecycleLogUtils.dipToPixels( 1,16);
    }

    /**
     * Returns start and end padding for the grid. A side gets dipToPixels(1, 8) when any row's
     * item on that side has a name of four or more characters, else 0. The end is forced to 0 when
     * visibleItems holds a key-16 item and the grid has fewer than five items.
     */
    public final kotlin.Pair<Integer, Integer> computePadding() {
        if (this.menuItems.isEmpty()) {
            return new kotlin.Pair<>(0, 0);
        }
        ArrayList arrayList = new ArrayList();
        // 每行 6 个，取每行的首尾菜单项
        Iterator it = CollectionsKt.chunked(this.menuItems, 6).iterator();
        while (it.hasNext()) {
            List<MenuItem> list = (List) it.next();
            // Example: 8 items chunk into rows of 6 and 2, giving pairs (item 1, item 6) and (item
            // 7, item 8); a single-item row pairs the item with itself.
            MenuItem firstItem = (MenuItem) CollectionsKt.first(list);
            MenuItem lastItem = (MenuItem) CollectionsKt.last(list);

            CollectionsKt.addAll((Collection) arrayList, (Iterable) Collections.singletonList(new kotlin.Pair<>(firstItem, lastItem)));
        }
        Iterator it2 = arrayList.iterator();
        int maxStartLen = 0;
        int maxEndLen = 0;
        while (it2.hasNext()) {
            kotlin.Pair pair = (kotlin.Pair) it2.next();

            MenuItem firstItem = (MenuItem) pair.getFirst();
            MenuItem lastItem = (MenuItem) pair.getSecond();
            String firstName = firstItem.name();
            String lastName = lastItem.name();
            // The padding does not grow with the number of long names; any one name reaching four
            // characters sets that side to dipToPixels(1, 8).
            if (firstName.length() >= 4) {
                maxStartLen = Math.max(maxStartLen,(int) LifecycleLogUtils.dipToPixels( 1,8));
            }
            if (lastName.length() >= 4) {
                maxEndLen = Math.max(maxEndLen,(int) LifecycleLogUtils.dipToPixels( 1,8));
            }
        }
        Iterator it3 = this.visibleItems.iterator();
        MenuItem menuItem3 = null;
        while (true) {
            if (!it3.hasNext()) {
                break;
            }
            Object next = it3.next();
            if (((MenuItem) next).key() == 16) {
                menuItem3 = (MenuItem) next;
                break;
            }
        }

        // The key-16 search stops at the first match. With it present and, say, 4 grid items, the
        // end padding is 0 even when names are long.
        int endPadding = menuItem3 != null && this.menuItems.size() < 5 ? 0 : maxEndLen;
        return new kotlin.Pair<>(maxStartLen,endPadding);
    }

    /**
     * The result is dipToPixels(1, 4) only when above is true and no grid item has key 11. Otherwise
     * it is dipToPixels(1, 1).
     */
    public final int computeSpacing(boolean above) {
        // Only grid items are scanned; sub-menu entries moved to visibleItems do not affect the
        // result.
        boolean hasKey11 = false;
        for (MenuItem item : this.menuItems) {
            if (item.key() == 11) {
                hasKey11 = true;
                break;
            }
        }
        return (int) (above ? hasKey11 ? LifecycleLogUtils.dipToPixels( 1,1) : LifecycleLogUtils.dipToPixels( 1,4) : LifecycleLogUtils.dipToPixels( 1,1));
    }

}
