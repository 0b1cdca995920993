/*
 * Opens the long-press menu for a chat message and positions it around the pressed view. It builds
 * a MenuContext from the anchor, chat view, scope, long-click area and user role, then creates a
 * MessageLongPressMenu. If the menu has no items, it runs the dismiss callback at once. Otherwise
 * it centers the menu horizontally on the anchor, clamps it to the screen edges, and places it
 * above the anchor when it fits or below otherwise, with an arrow at the anchor's center. It then
 * shows the popup and plays a 150 ms animation on the menu container, and the long press is always
 * consumed.
 */
package app.chat.listener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.soltarex.chat.conversation.adapter.binder.ChatLongClickViewHolder;
import com.soltarex.chat.databinding.ImLongPressMenuLayoutBinding;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.chat.datacenter.user.GroupRole;
import com.lorvodex.utils.core.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import message.ui.MsgItemPresenter;
import app.chat.longpress.MenuContext;
import app.chat.longpress.MessageLongPressMenu;
import app.chat.longpress.MenuItem;
import app.chat2.ChatMessageView;
import account.privacy.BoundedValueCache;
import app.log.AppLogger;
import kotlin.Unit;
import unnamed.LifecycleLogUtils;

public final class MessageLongPressListener implements View.OnLongClickListener {
     public final View anchorView;
     public final MsgItemPresenter message;
     public final ChatLongClickViewHolder holder;

     public MessageLongPressListener(View anchorView, MsgItemPresenter message, ChatLongClickViewHolder holder) {
          this.anchorView = anchorView;
          this.message = message;
          this.holder = holder;
     }

     @Override // android.view.View.OnLongClickListener
     public final boolean onLongClick(View view) {
          MsgItemPresenter msgItemPresenter = this.message;
          MsgUIData msgUIData = msgItemPresenter.originalMessage;
          ChatMessageView chatMessageView = this.holder.longClickListener;
          com.uber.autodispose.ScopeProvider scope = msgItemPresenter.scope;
         // In select mode no menu opens, but the press is still consumed by the final return true.
         if (!msgItemPresenter.message.isSelectMode()) {
             View anchorView = this.anchorView;
             Context context = anchorView.getContext();
             String title;
             MenuContext menuContext2 = new MenuContext(context,
                     anchorView,
                     chatMessageView,
                     scope,
                     msgUIData.getLongClickArea(),
                     title = chatMessageView.getUserRole());
             // Group chats continue only when GroupRole does not report the role as invalid; other
             // chats skip this check.
             if (!msgUIData.isGroupChat() || !GroupRole.Companion.isInvalid(title)) {
                 MessageLongPressMenu menu = new WeakReference<>(new MessageLongPressMenu(context, menuContext2, msgUIData)).get();
                 if (menu != null) {
                     // The dismiss callback is set before the empty check so it also runs when the
                     // menu is never shown.
                     menu.onDismissCallback = (Function0) new BoundedValueCache(7);
                     ArrayList<MenuItem> menuList = menu.menuItems;
                     // The menu counts as empty only when both menuItems and visibleItems are
                     // empty.
                     if (menuList.isEmpty() && menu.visibleItems.isEmpty()) {
                         Function0<Unit> fnInvoke = menu.onDismissCallback;
                         if (fnInvoke != null)
                             fnInvoke.invoke();
                         AppLogger.debug("MessageLongPressMenu", "show menuList is empty return");
                     }
                     else {
                         int[] positionArray = new int[2];
                         // positionArray receives the anchor's left and top in screen pixels.
                         anchorView.getLocationOnScreen(positionArray);
                         Context menuContext = menu.context;
                         int statusbarHeightResId;
                         int statusbarHeightVal;
                         // The status bar height comes from the platform dimen resource and counts
                         // as 0 when the context is null or the resource is not found.
                         if (menuContext != null && (statusbarHeightResId = menuContext.getResources().getIdentifier("status_bar_height", "dimen", "android")) > 0) {
                             statusbarHeightVal = menuContext.getResources().getDimensionPixelSize(statusbarHeightResId);
                         }
                         else {
                             statusbarHeightVal = 0;
                         }
                         int safeMenuItemsValidCount;
                         // At most six items count toward the width; for example, eight items are
                         // counted as six.
                         if (menuList.size() < 6) {
                             safeMenuItemsValidCount = menuList.size();
                         } else {
                             safeMenuItemsValidCount = 6;
                         }
                         int paddingStart = ((Number) menu.computePadding().getFirst()).intValue();
                         int horizontalPadding = ((Number) menu.computePadding().getSecond()).intValue() + paddingStart;
                         // Each counted item adds dipToPixels(1, 50). If that returns 50 px, four
                         // items with 24 px of total padding give 4*50+24 = 224 px.
                         int virtual_width = Math.max(safeMenuItemsValidCount * (int) LifecycleLogUtils.dipToPixels(1, 50), 0) + horizontalPadding;
                         // Half of the amount by which the menu is wider than the anchor, which
                         // centers the menu on the anchor. A 224 px menu over a 100 px anchor
                         // gives 62, so the menu starts 62 px left of the anchor.
                         int width_remaining_val = (virtual_width - anchorView.getWidth()) / 2;
                         // Keep a menu wider than the anchor inside the screen edges
                         if (virtual_width > anchorView.getWidth()) {
                             // Shift the menu when its left edge would pass screenEdgeMargin() from
                             // the screen edge, or its right edge would pass screen width minus
                             // screenEdgeMargin().
                             if (positionArray[0] - width_remaining_val < MessageLongPressMenu.screenEdgeMargin()) {
                                 width_remaining_val = positionArray[0] - MessageLongPressMenu.screenEdgeMargin();
                             } else if (anchorView.getWidth() + positionArray[0] + width_remaining_val > ScreenUtils.getScreenWidth(menuContext) - MessageLongPressMenu.screenEdgeMargin()) {
                                 // Places the right edge exactly at screen width minus the margin;
                                 // this is checked only when the left edge was not already pinned.
                                 width_remaining_val = positionArray[0] - (ScreenUtils.getScreenWidth(menuContext) - MessageLongPressMenu.screenEdgeMargin() - virtual_width);
                             }
                         }
                         // Anchor center measured from the menu's left edge; with a 100 px anchor
                         // and offset 62 that is 50+62 = 112.
                         int padding_left = anchorView.getWidth() / 2 + width_remaining_val;
                         float arrowSize = 14;
                         float arrowXOffset = padding_left - (int) LifecycleLogUtils.dipToPixels(1, arrowSize) / 2;
                         // This is the space left above the anchor after menuHeight, status bar and
                         // spacing. A positive value means the menu fits above.
                         int firstDistance = positionArray[1] - menu.menuHeight - statusbarHeightVal - menu.computeSpacing(true);
                         // Screen x of the menu's left edge, passed to showAtLocation.
                         int firstXValue = positionArray[0] - width_remaining_val;
                         ImLongPressMenuLayoutBinding viewBinding = menu.binding;
                         // Show the menu above the anchor when there is room, otherwise below it
                         boolean showHeaderFlag = firstDistance > 0;
                         View headerIcon = viewBinding.headerIcon;
                         if (headerIcon != null) {
                             headerIcon.setVisibility(showHeaderFlag ? View.VISIBLE : View.GONE);
                         }
                         View menuContainerView = viewBinding.menuContainer;
                         if (showHeaderFlag) {
                             // When the menu sits above the anchor, the container's vertical pivot
                             // moves down by menuHeight, toward the anchor side.
                             menuContainerView.setPivotY(menuContainerView.getPivotY() + menu.menuHeight);
                             viewBinding.headerIcon.setX(arrowXOffset);
                         }
                         boolean showArrowFlag = firstDistance <= 0;
                         View arrowIconView = viewBinding.arrowIcon;
                         if (arrowIconView != null) {
                             arrowIconView.setVisibility(showArrowFlag ? View.VISIBLE : View.GONE);
                         }
                         if (showArrowFlag) {
                             arrowIconView.setX(arrowXOffset);
                         }
                         int menuY;
                         if (firstDistance <= 0) {
                             // Below the anchor: its bottom edge plus the spacing for the below
                             // position.
                             menuY = anchorView.getHeight() + positionArray[1] + menu.computeSpacing(false);
                         }
                         else {
                             // Above the anchor: firstDistance plus the status bar height equals
                             // the anchor top minus menuHeight and the spacing for the above
                             // position.
                             menuY = firstDistance + statusbarHeightVal;
                         }
                         // The horizontal pivot is the arrow's center, since arrowXOffset already
                         // subtracted half the arrow width.
                         menuContainerView.setPivotX(arrowXOffset + (int) LifecycleLogUtils.dipToPixels(1, arrowSize) / 2);
                         int remainingHeight = ScreenUtils.getScreenHeight(menuContext) - menuY;
                         float bottomMargin = 44;
                         // Keep menuHeight plus a 44-unit bottom margin on screen by moving the menu up
                         // when needed.
                         if (remainingHeight - (int) LifecycleLogUtils.dipToPixels(1, bottomMargin) < menu.menuHeight) {
                             menuY = ScreenUtils.getScreenHeight(menuContext) - (int) LifecycleLogUtils.dipToPixels(1, bottomMargin) - menu.menuHeight;
                         }

                         // A detached anchor has no window token, and then neither the popup nor
                         // the animation starts.
                         if (anchorView.getWindowToken() != null) {
                             menu.popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, firstXValue, menuY);
                             ValueAnimator previousAnimator = menu.animator;
                             // Cancelling the previous animator keeps two animations from driving
                             // the container at once.
                             if (previousAnimator != null)
                                 previousAnimator.cancel();
                             ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(150L);
                             // Each value from 0 to 1 goes to an update listener built with the
                             // container view and kind 1.
                             animator.addUpdateListener(new com.google.android.material.navigation.a_2(menuContainerView, 1));
                             animator.setInterpolator(new LinearInterpolator());
                             menu.animator = animator;
                             animator.start();
                         }
                     }
                 }
             }
         }
          return true;
     }
}
