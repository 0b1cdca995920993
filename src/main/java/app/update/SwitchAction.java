/*
 * Runs one of several unrelated actions, picked by caseId when invoke is called. Branches start
 * the default update, work out a keyboard height, add an icon view to an emoji badge, schedule a
 * scroll-related runnable, rebuild the message list, set a marker icon, or inflate a marker
 * layout. Each result goes back through invoke: Unit for side effects, or the new view, height or
 * binding.
 */
package app.update;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.chat.ui.FilterPredicate;
import app.dispatch.MappingFunction;
import app.dispatch.SwitchRunnable;
import app.keyboard.KeyboardHeightCache;
import app.map2.MarkerDelegate;
import chat.emoji.EmojiBadgeView;
import com.soltarex.base.update.AppUpdateDialogActivity;
import com.soltarex.base.widgets.R;
import com.soltarex.base.widgets.StrokeTextView;
import com.soltarex.base.widgets.databinding.ViewPoiWithAvatarMarkerBinding;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.ChatSet;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.input.ChatPageBottomOperateView;
import com.soltarex.chat.messagepage.model.RecommendSection;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.chat.messagepage.view.MessagePageView;
import com.soltarex.widgets.marker.PoiWithAvatarMarkerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import storage.KvStore;

import unnamed.LifecycleLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A single Function0 that serves several actions. caseId picks the branch and fixes how first and
 * second are cast. Mismatched arguments fail with ClassCastException only when invoke runs. Any
 * caseId without a case (1–4, or outside 0–9) falls to the marker-inflation branch. Kinds 1–4 are
 * left out: nothing makes them, and no file holds their members.
 */
public final class SwitchAction implements Function0 {

    /**
     * Fixed at construction, so one instance always runs the same branch.
     */
    public final int caseId;
    public final Object first;
    public final Object second;

    /**
     * Arguments are stored without checks; their types are only enforced by the casts inside
     * invoke.
     */
    public SwitchAction(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                AppUpdateDialogActivity activity = (AppUpdateDialogActivity) this.first;
                int defaultCode = AppUpdateDialogActivity.DEFAULT_CODE;
                // handleDefaultUpdate catches and logs failures to open the store, so this branch
                // does not throw for them.
                AppUpdateManager.handleDefaultUpdate(activity);
                return Unit.INSTANCE;
            case 5:
                ChatPageBottomOperateView view = (ChatPageBottomOperateView) this.first;
                Context context = (Context) this.second;

                // The stored value is applied only when the view reports 0. The height is then
                // read again: any value of 5 or less, such as 0 or 3, is replaced by
                // KeyboardHeightCache's value for the context. A value such as 300 is returned as
                // is.
                if (view.getKeyboardHeight() == 0) {
                    view.setEmojiKeyboardHeight(KvStore.getDefault().getInt("im_keyboard_height", 0));
                }
                return view.getKeyboardHeight() <= 5 ? KeyboardHeightCache.getKeyboardHeight(context) : view.getKeyboardHeight();
            case 6:
                Context viewContext = (Context) this.first;
                EmojiBadgeView emojiView = (EmojiBadgeView) this.second;

                ImageView imageView = new ImageView(viewContext);
                float densityPixels = 8;
                // All four sides get the same 8 dip padding. Inside the 36 dp square set below,
                // that leaves 36 − 2×8 = 20 dp for the image.
                imageView.setPadding((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, densityPixels), (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, densityPixels), (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, densityPixels), (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, densityPixels));

                // The icon is a 36 dp square, centered in the FrameLayout.
                int sizeDp = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 36);
                FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(sizeDp, sizeDp);
                lParams.gravity = Gravity.CENTER;

                emojiView.addView(imageView, lParams);
                // The new ImageView is returned so the caller can fill it after it has been
                // attached.
                return imageView;
            case 7:
                RecyclerView recyclerView = (RecyclerView) this.first;
                // The chat item binder's scroll listener (an anonymous class of ChatItemBinder).
                RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener) this.second;
                // The runnable gets both the list and the listener and runs 400 ms later on the
                // RecyclerView's queue.
                recyclerView.postDelayed(new SwitchRunnable(1, recyclerView, listener), 400L);
                return Unit.INSTANCE;
            case 8:
                List dataList = (List) this.first;
                MessageListFragment fragment = (MessageListFragment) this.second;
                // A chat that came while the check ran is on screen already; dataList is the list from before it.
                if (fragment.messagePageView.showsChat()) return Unit.INSTANCE;

                int initialValue = MessageListFragment.INITIAL_VALUE;
                ArrayList allItems = new ArrayList<>();
                Iterable iterable = dataList;
                ArrayList chatSetItems = new ArrayList<>();

                // ChatSet entries go into the result first, in their original order.
                for (Object item : iterable) {
                    if (item instanceof ChatSet) {
                        chatSetItems.add(item);
                    }
                }
                allItems.addAll(chatSetItems);
                ArrayList chatItems = new ArrayList<>();

                // Chat entries are collected only to be counted. For example, 29 chats add a
                // RecommendSection after the ChatSets, while 30 do not.
                for (Object item2 : iterable) {
                    if (item2 instanceof Chat) {
                        chatItems.add(item2);
                    }
                }
                if (chatItems.size() < 30) {
                    long createTime = fragment.getCreateTime();
                    allItems.add(new RecommendSection(createTime, true));
                }

                MappingFunction mappingFunction = new MappingFunction(12);
                // Entries matching this predicate are removed before the list is submitted.
                allItems.removeIf(new FilterPredicate(0, mappingFunction));

                MessagePageView messagePageView = fragment.messagePageView;
                messagePageView.submitList(allItems);
                // The scroll is posted 100 ms later, after submitList has been called.
                fragment.messagePageView.getMsgRecyclerView().postDelayed(new MessageListFragment.ScrollToTopAction(fragment), 100L);
                return Unit.INSTANCE;
            case 9:
                ((MarkerDelegate) this.first).setIconView((View) this.second);
                return Unit.INSTANCE;
            default:
                Context context2 = (Context) this.first;
                // The cast pins the parent to a PoiWithAvatarMarkerView, even though only
                // ViewGroup methods are used.
                ViewGroup parent = (PoiWithAvatarMarkerView) this.second;

                // With attachToRoot false the parent's layout params still apply, and the explicit
                // addView below is then the only attach.
                View inflatedView = LayoutInflater.from(context2)
                        .inflate(R.layout.view_poi_with_avatar_marker, parent, false);
                parent.addView(inflatedView);

                int id = R.id.marker_content_container;
                FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (contentContainer != null) {
                    id = R.id.marker_type_icon;
                    ImageView markerTypeIcon = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                    if (markerTypeIcon != null) {
                        id = R.id.tv_poi_name;
                        StrokeTextView tvPoiName = (StrokeTextView) ViewBindings.findChildViewById(inflatedView, id);
                        if (tvPoiName != null) {
                            ConstraintLayout rootView = (ConstraintLayout) inflatedView;
                            // The binding holds the three required children. As in the dialog, a
                            // failed lookup leaves id pointing at the missing view for the
                            // exception.
                            return new ViewPoiWithAvatarMarkerBinding(contentContainer, markerTypeIcon, tvPoiName);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(id)));
        }
    }
}
