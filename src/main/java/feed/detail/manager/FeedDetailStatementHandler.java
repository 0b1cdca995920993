/*
 * Renders a post's statement section from a FeedDetailStateResponse and drives the scrolling and
 * emoji animations around it. bindState stores the response, formats the total into a compact
 * label, and fills up to three statement rows with small emoji icons, avatars, arc views, paddings
 * and click listeners, then hides whatever is left over. bindEmoji looks up an emoji image by
 * name, first in the shared CampusConfigUtils map and then in the local emojiList, and retries
 * with growing delays while that list may still be loading. scrollToStatements and scrollToEmoji
 * move the NestedScrollView; scrollToEmoji hands off to ScrollAndArcAnimation, which reads context
 * and binding from this handler. Both the Lottie animation and the arc need context, and the
 * Lottie animation also needs animationView, set beforehand.
 */
package feed.detail.manager;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import app.preview.MultiAnimatorUpdateListener;
import app.dispatch.TaskFunction0;
import app.chat.ui.DialogProfileClickListener;
import app.ui.actions.DispatchRunnable;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.soltarex.common.config.EmojiModel;
import com.soltarex.feed.R;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.soltarex.feed.model.FeedDetailStateResponse;
import com.soltarex.feed.model.FeedDetailStateUsers;
import com.soltarex.feed.model.FeedDetailStatements;
import com.lorvodex.widgets.XYImageView;

import app.campus.CampusConfigUtils;

import kotlin.text.StringsKt;


import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.widget.ShapeStyle;
import app.widget.ShapeType;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function0;


import app.log.AppLogger;

import app.repository.CommonRepository;

import deeplink.router.DeepLinkNavigator;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;



/**
 * Holds the bound data and UI hooks for one post's statement section. Each instance is tied to one
 * binding and one postId, and bindState can be called again to rebind the same views.
 */
public final class FeedDetailStatementHandler {
    public final FeedMapCommonComponentBinding binding;
    public final String postId;

    /**
     * Holds the list from the last bindState call and starts empty. bindState reads index 0 back
     * from it when deciding whether to pulse the first small emoji icon.
     */
    public List<FeedDetailStatements> statements = CollectionsKt.emptyList();
    /**
     * Stores the total from the last response exactly as given, including negative values, which
     * the label shows as 0.
     */
    public int totalStatementCount;

    /**
     * bindState clears this after laying out the first row that has users, so a pulse plays in one
     * bind only until something sets it again.
     */
    public boolean shouldAnimate;       // 是否应该播放动画
    public boolean pendingAnimation;    // 为 true 时，找不到表情会继续重试

    /**
     * Serves as the fallback list that bindEmoji searches by name when CampusConfigUtils has no
     * entry. While it is empty, a missing emoji is retried instead of being bound without an
     * image.
     */
    public List<EmojiModel> emojiList = CollectionsKt.emptyList();

    /**
     * Must be set before playEmojiAnimation or the arc in ScrollAndArcAnimation can run. While it
     * is null, both skip their animation without any error.
     */
    public Context context;
    /**
     * Serves as the Lottie target for playEmojiAnimation, which returns without doing anything
     * while this is null.
     */
    public LottieAnimationView animationView;
    /**
     * Yields the statement section's root layout, resolved once through TaskFunction0 on the first
     * getRootLayout call.
     */
    public final kotlin.Lazy rootLayoutLazy;

    public FeedDetailStatementHandler(FeedMapCommonComponentBinding feedMapCommonComponentBinding, String postId) {
        this.binding = feedMapCommonComponentBinding;
        this.postId = postId;
        // Because the value is lazy, the constructor only stores references and looks up no view.
        this.rootLayoutLazy = kotlin.LazyKt.lazy(new TaskFunction0(this, 12));
    }

    /**
     * Runs a one-shot float animator from 0 to 1 over 500 ms with accelerate-decelerate easing.
     * MultiAnimatorUpdateListener applies each frame to the view. No reference is kept, so each
     * call starts a separate animator that cannot be cancelled from here.
     */
    public static void playPulseAnimation(XYImageView view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500L);
        animator.addUpdateListener(new MultiAnimatorUpdateListener(view, 3));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Sets the left and right padding to the given values and keeps the current top and bottom
     * padding.
     */
    public static void setHorizontalPadding(ConstraintLayout layout, int start, int end) {
        layout.setPadding(start, layout.getPaddingTop(), end, layout.getPaddingBottom());
    }

    /**
     * Assumes the view's layout params are ConstraintLayout params, or the cast throws
     * ClassCastException. Setting the params back is what makes the new margin take effect on the
     * next layout.
     */
    public static void setStartMargin(int margin, XYImageView view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        marginLayoutParams.setMarginStart(margin);
        view.setLayoutParams(marginLayoutParams);
    }

    @SuppressLint("SetTextI18n")
    public final void bindState(FeedDetailStateResponse feedDetailStateResponse) {
        AppLogger.debug("FeedDetailStatementHandler", "bindFeedDetailState called with totalStatementCount=" + feedDetailStateResponse.getTotal() + ", statementsSize=" + feedDetailStateResponse.getStatements().size());

        FeedDetailStatementHandler feedDetailStatementHandler = this;
        // The fields are stored before the empty check, so they reflect even an empty response.
        feedDetailStatementHandler.statements = feedDetailStateResponse.getStatements();
        feedDetailStatementHandler.totalStatementCount = feedDetailStateResponse.getTotal();
        // An empty list collapses the whole section: it is hidden, its height is forced to 0, the
        // divider line is hidden, and nothing else is rebound.
        if (feedDetailStateResponse.getStatements().isEmpty()) {
            feedDetailStatementHandler.getRootLayout().setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) feedDetailStatementHandler.getRootLayout().getLayoutParams();
            layoutParams.height = 0;
            feedDetailStatementHandler.getRootLayout().setLayoutParams(layoutParams);
            feedDetailStatementHandler.binding.vFeedDetailDynamicLine.setVisibility(View.GONE);
            return;
        }
        feedDetailStatementHandler.getRootLayout().setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) feedDetailStatementHandler.getRootLayout().getLayoutParams();
        // -2 is WRAP_CONTENT, which undoes the zero height that an earlier empty bind may have
        // set.
        layoutParams2.height = -2;
        feedDetailStatementHandler.getRootLayout().setLayoutParams(layoutParams2);
        feedDetailStatementHandler.binding.vFeedDetailDynamicLine.setVisibility(View.VISIBLE);
        // Below 10000 the count is shown as is; above that it is scaled to thousands with k,
        // ten-thousands with w, or hundred-millions with y. For example, 12345 gives 12.3k, 20000
        // gives 20k, 1500000 gives 150w, and a negative total gives 0. String.format uses the
        // default locale, so the decimal separator can differ by locale.
        int total = feedDetailStateResponse.getTotal();
        // 整数时不带小数，否则保留一位小数
        String totalText = total < 0 ? "0" : total < 10000 ? String.valueOf(total) : total < 1000000 ? (total / 1000.0) % 1.0 == 0.0 ? (int) (total / 1000.0) + "k" : String.format("%.1fk", Arrays.copyOf(new Object[]{Double.valueOf(total / 1000.0)}, 1)) : total < 100000000 ? (total / 10000.0) % 1.0 == 0.0 ? (int) (total / 10000.0) + "w" : String.format("%.1fw", Arrays.copyOf(new Object[]{Double.valueOf(total / 10000.0)}, 1)) : (total / 1.0E8d) % 1.0 == 0.0 ? (int) (total / 1.0E8d) + "y" : String.format("%.1fy", Arrays.copyOf(new Object[]{Double.valueOf(total / 1.0E8d)}, 1));
        String label = totalText + " 人表态";
        feedDetailStatementHandler.binding.tvFeedDetailDynamicDeclareText.setText(label);
        AppLogger.debug("FeedDetailStatementHandler", "bindFeedDetailState: totalStatementCount=" + total + ", totalStatementText=" + totalText);

        // All three small emoji icons are hidden first. Each of the first three non-null
        // statements then posts a runnable on its own icon, and that runnable runs later on the UI
        // thread.
        List emojiViews = CollectionsKt.listOf(new XYImageView[]{feedDetailStatementHandler.binding.ivFeedDetailDeclareSmallIcon1, feedDetailStatementHandler.binding.ivFeedDetailDeclareSmallIcon2, feedDetailStatementHandler.binding.ivFeedDetailDeclareSmallIcon3});
        Iterator it = emojiViews.iterator();
        while (it.hasNext()) {
            ((XYImageView) it.next()).setVisibility(View.GONE);
        }
        // Only the first three statements get icons because there are only three icon views. A
        // null entry is skipped, and its icon stays hidden.
        int min = Math.min(3, feedDetailStateResponse.getStatements().size());
        for (int i = 0; i < min; i++) {
            final FeedDetailStatements statement = feedDetailStateResponse.getStatements().get(i);
            if (statement != null) {
                ((XYImageView) emojiViews.get(i)).post(new com.facebook.react.uimanager.monitor.b_2(feedDetailStatementHandler, emojiViews, i, statement));
            }
        }
        // Hides icons from the statement count up to 3. With three or more statements this loop
        // does not run.
        int size = feedDetailStateResponse.getStatements().size();
        int size2 = emojiViews.size();
        while (size < size2) {
            ((XYImageView) emojiViews.get(size)).setVisibility(View.GONE);
            size++;
        }

        // Nine avatars form three groups of three, one group per row. The avatar index is
        // statementIndex * 3 + slot, so row 1 owns avatars 3 to 5.
        List avatarViews = CollectionsKt.listOf(new XYImageView[]{feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon1, feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon2, feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon3, feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon4, feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon5, feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon6, feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon7, feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon8, feedDetailStatementHandler.binding.ivFeedDetailDeclareIcon9});
        List statementLayouts = CollectionsKt.listOf(new ConstraintLayout[]{feedDetailStatementHandler.binding.flFeedDetailContainer1, feedDetailStatementHandler.binding.flFeedDetailContainer2, feedDetailStatementHandler.binding.flFeedDetailContainer3});
        // Records which rows end up visible so the padding step below can adapt to gaps. Rows this
        // loop never makes visible stay false.
        boolean[] layoutVisible = new boolean[3];
        int min2 = Math.min(3, feedDetailStateResponse.getStatements().size());
        int statementIndex = 0;
        while (statementIndex < min2) {
            FeedDetailStatements statement = feedDetailStateResponse.getStatements().get(statementIndex);
            // A null entry leaves its row's visibility as an earlier bind set it, but it still
            // counts as hidden for padding.
            if (statement != null) {
                List<FeedDetailStateUsers> users = statement.getUsers();
                ConstraintLayout statementLayout = (ConstraintLayout) statementLayouts.get(statementIndex);
                // A statement with no users hides its whole row.
                if (users.isEmpty()) {
                    statementLayout.setVisibility(View.GONE);
                    layoutVisible[statementIndex] = false;
                } else {
                    statementLayout.setVisibility(View.VISIBLE);
                    layoutVisible[statementIndex] = true;
                    // Clears the row's three avatars before filling them, so avatars from an
                    // earlier bind with more users do not remain.
                    for (int slot = 0; slot < 3; slot++) {
                        int avatarIndex = (statementIndex * 3) + slot;
                        if (avatarIndex < avatarViews.size()) {
                            ((XYImageView) avatarViews.get(avatarIndex)).setVisibility(View.GONE);
                        }
                    }
                    int size3 = users.size();
                    // Users fill the row from its last slot: one user goes in slot 2, two users go
                    // in slots 1 and 2, and three or more go in slots 0 to 2. For example,
                    // statement 1 with two users fills avatars 4 and 5.
                    if (size3 == 1) {
                        XYImageView avatarView = (XYImageView) avatarViews.get((statementIndex * 3) + 2);
                        XYImageView.applyImageInfo(avatarView, new ShapeStyle(users.get(0).getImages(), 0, 0, ShapeType.CIRCLE, 0, R.color.feed_detail_place_holder, 0, 0.0f, null, 982));
                        avatarView.setVisibility(View.VISIBLE);
                        setStartMargin(0, avatarView);
                        // Avatar pulses happen only on row 0. The first small emoji icon also
                        // pulses when the first statement's count is exactly 1.
                        if (feedDetailStatementHandler.shouldAnimate && statementIndex == 0) {
                            playPulseAnimation(avatarView);
                            FeedDetailStatements firstStatement = feedDetailStatementHandler.statements.get(0);
                            if (firstStatement != null && firstStatement.getCount() == 1) {
                                XYImageView emojiView = feedDetailStatementHandler.binding.ivFeedDetailDeclareSmallIcon1;
                                playPulseAnimation(emojiView);
                            }
                        }
                    } else if (size3 == 2) {
                        XYImageView firstAvatar = (XYImageView) avatarViews.get((statementIndex * 3) + 1);
                        XYImageView secondAvatar = (XYImageView) avatarViews.get((statementIndex * 3) + 2);
                        ShapeStyle shapeStyle = new ShapeStyle(users.get(0).getImages(), 0, 0, ShapeType.CIRCLE, 0, R.color.feed_detail_place_holder, 0, 0.0f, null, 982);
                        XYImageView.applyImageInfo(firstAvatar, shapeStyle);
                        firstAvatar.setVisibility(View.VISIBLE);
                        setStartMargin(0, firstAvatar);
                        XYImageView.applyImageInfo(secondAvatar, new ShapeStyle(users.get(1).getImages(), 0, 0, ShapeType.CIRCLE, 0, R.color.feed_detail_place_holder, 0, 0.0f, null, 982));
                        secondAvatar.setVisibility(View.VISIBLE);
                        // The second avatar takes the xhs_theme_dimension_minus_6 size as its
                        // start margin, while the first keeps margin 0.
                        setStartMargin(feedDetailStatementHandler.binding.rootView.getResources().getDimensionPixelSize(R.dimen.xhs_theme_dimension_minus_6), secondAvatar);
                        if (feedDetailStatementHandler.shouldAnimate && statementIndex == 0) {
                            playPulseAnimation(firstAvatar);
                        }
                    } else if (3 <= size3 && size3 <= Integer.MAX_VALUE) {
                        int min3 = Math.min(3, users.size());
                        for (int userIndex = 0; userIndex < min3; userIndex++) {
                            FeedDetailStateUsers user = users.get(userIndex);
                            int avatarIndex = (statementIndex * 3) + userIndex;
                            if (avatarIndex < avatarViews.size()) {
                                XYImageView avatarView = (XYImageView) avatarViews.get(avatarIndex);
                                XYImageView.applyImageInfo(avatarView, new ShapeStyle(user.getImages(), 0, 0, ShapeType.CIRCLE, 0, R.color.feed_detail_place_holder, 0, 0.0f, null, 982));
                                avatarView.setVisibility(View.VISIBLE);
                                // Only the first avatar gets margin 0; the others take the minus_6
                                // dimension.
                                setStartMargin(userIndex == 0 ? 0 : feedDetailStatementHandler.binding.rootView.getResources().getDimensionPixelSize(R.dimen.xhs_theme_dimension_minus_6), avatarView);
                                if (feedDetailStatementHandler.shouldAnimate && statementIndex == 0 && userIndex == 0) {
                                    playPulseAnimation(avatarView);
                                }
                            }
                        }
                    }

                    // Each row has its own arc views. With one user none of them show, with two
                    // users only the twoUsers icon shows, and with three or more the moreUsers
                    // pair shows.
                    int size4 = users.size();
                    if (statementIndex == 0) {
                        XYImageView twoUsersIcon = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc7;
                        View moreUsersExtra = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc2;
                        XYImageView moreUsersIcon = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc1;
                        if (size4 != 1) {
                            if (size4 != 2) {
                                moreUsersIcon.setVisibility(View.VISIBLE);
                                moreUsersExtra.setVisibility(View.VISIBLE);
                                twoUsersIcon.setVisibility(View.GONE);
                                // Row 0 pulses only its moreUsers icon, while rows 1 and 2 pulse
                                // both views of the pair.
                                if (feedDetailStatementHandler.shouldAnimate) {
                                    playPulseAnimation(moreUsersIcon);
                                }
                            } else {
                                moreUsersIcon.setVisibility(View.GONE);
                                moreUsersExtra.setVisibility(View.GONE);
                                twoUsersIcon.setVisibility(View.VISIBLE);
                                if (feedDetailStatementHandler.shouldAnimate) {
                                    playPulseAnimation(twoUsersIcon);
                                }
                            }
                        } else {
                            moreUsersIcon.setVisibility(View.GONE);
                            moreUsersExtra.setVisibility(View.GONE);
                            twoUsersIcon.setVisibility(View.GONE);
                        }
                    } else if (statementIndex == 1) {
                        XYImageView twoUsersIcon = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc8;
                        XYImageView moreUsersExtra = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc4;
                        XYImageView moreUsersIcon = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc3;
                        if (size4 != 1) {
                            if (size4 != 2) {
                                moreUsersIcon.setVisibility(View.VISIBLE);
                                moreUsersExtra.setVisibility(View.VISIBLE);
                                twoUsersIcon.setVisibility(View.GONE);
                                if (feedDetailStatementHandler.shouldAnimate) {
                                    playPulseAnimation(moreUsersIcon);
                                    playPulseAnimation(moreUsersExtra);
                                }
                            } else {
                                moreUsersIcon.setVisibility(View.GONE);
                                moreUsersExtra.setVisibility(View.GONE);
                                twoUsersIcon.setVisibility(View.VISIBLE);
                                if (feedDetailStatementHandler.shouldAnimate) {
                                    playPulseAnimation(twoUsersIcon);
                                }
                            }
                        } else {
                            moreUsersIcon.setVisibility(View.GONE);
                            moreUsersExtra.setVisibility(View.GONE);
                            twoUsersIcon.setVisibility(View.GONE);
                        }
                    } else if (statementIndex == 2) {
                        XYImageView twoUsersIcon = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc9;
                        XYImageView moreUsersExtra = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc6;
                        XYImageView moreUsersIcon = feedDetailStatementHandler.binding.ivFeedDetailDeclareArc5;
                        if (size4 != 1) {
                            if (size4 != 2) {
                                moreUsersIcon.setVisibility(View.VISIBLE);
                                moreUsersExtra.setVisibility(View.VISIBLE);
                                twoUsersIcon.setVisibility(View.GONE);
                                if (feedDetailStatementHandler.shouldAnimate) {
                                    playPulseAnimation(moreUsersIcon);
                                    playPulseAnimation(moreUsersExtra);
                                }
                            } else {
                                moreUsersIcon.setVisibility(View.GONE);
                                moreUsersExtra.setVisibility(View.GONE);
                                twoUsersIcon.setVisibility(View.VISIBLE);
                                if (feedDetailStatementHandler.shouldAnimate) {
                                    playPulseAnimation(twoUsersIcon);
                                }
                            }
                        } else {
                            moreUsersIcon.setVisibility(View.GONE);
                            moreUsersExtra.setVisibility(View.GONE);
                            twoUsersIcon.setVisibility(View.GONE);
                        }
                    }
                    // The flag is reset after the first row with users, so later rows in this bind
                    // and later binds do not pulse. If row 0 has no users, row 1's arc views can
                    // still pulse but its avatars cannot, because avatar pulses require row 0.
                    feedDetailStatementHandler.shouldAnimate = false;
                }
            }
            statementIndex++;
        }
        // Hides rows beyond the statement count and marks them invisible. With three or more
        // statements this loop does nothing.
        int size5 = feedDetailStateResponse.getStatements().size();
        int size6 = statementLayouts.size();
        while (size5 < size6) {
            ((ConstraintLayout) statementLayouts.get(size5)).setVisibility(View.GONE);
            layoutVisible[size5] = false;
            size5++;
        }
        // Hides avatars from index count * 3 onward. For example, a single statement hides avatars
        // 3 to 8.
        int size7 = feedDetailStateResponse.getStatements().size() * 3;
        int size8 = avatarViews.size();
        while (size7 < size8) {
            ((XYImageView) avatarViews.get(size7)).setVisibility(View.GONE);
            size7++;
        }
        // These two sizes come from the xhs_theme_dimension_16 and xhs_theme_dimension_6
        // resources.
        int dimensionPixelSize = feedDetailStatementHandler.binding.rootView.getResources().getDimensionPixelSize(R.dimen.xhs_theme_dimension_16);
        int dimensionPixelSize2 = feedDetailStatementHandler.binding.rootView.getResources().getDimensionPixelSize(R.dimen.xhs_theme_dimension_6);
        // Row 1 gets the _16 start padding only when row 0 is hidden; otherwise it gets _6 on both
        // sides. Row 0's padding is never changed here, and hidden rows keep whatever padding they
        // had.
        if (statementLayouts.size() > 1) {
            ConstraintLayout layout = (ConstraintLayout) statementLayouts.get(1);
            if (layoutVisible[1]) {
                if (!layoutVisible[0]) {
                    setHorizontalPadding(layout, dimensionPixelSize, dimensionPixelSize2);
                } else {
                    setHorizontalPadding(layout, dimensionPixelSize2, dimensionPixelSize2);
                }
            }
        }
        // Row 2 gets _16 on both sides when it is the only visible row; in every other case it
        // gets _6 at the start and _16 at the end.
        if (statementLayouts.size() > 2) {
            ConstraintLayout layout = (ConstraintLayout) statementLayouts.get(2);
            if (layoutVisible[2]) {
                if (!layoutVisible[0] && !layoutVisible[1]) {
                    setHorizontalPadding(layout, dimensionPixelSize, dimensionPixelSize);
                } else if (layoutVisible[0] && !layoutVisible[1]) {
                    setHorizontalPadding(layout, dimensionPixelSize2, dimensionPixelSize);
                } else if (!layoutVisible[0] && layoutVisible[1]) {
                    setHorizontalPadding(layout, dimensionPixelSize2, dimensionPixelSize);
                } else {
                    setHorizontalPadding(layout, dimensionPixelSize2, dimensionPixelSize);
                }
            }
        }

        // Each of the first three non-null statements gets its own DialogProfileClickListener,
        // bound to this handler and to that statement.
        int min4 = Math.min(3, feedDetailStateResponse.getStatements().size());
        for (int i = 0; i < min4; i++) {
            FeedDetailStatements statement = feedDetailStateResponse.getStatements().get(i);
            if (statement != null) {
                ((ConstraintLayout) statementLayouts.get(i)).setOnClickListener(new DialogProfileClickListener(1, this, statement));
            }
        }
        // Rows beyond the statement count lose their listener, so a row left over from an earlier
        // bind does not keep an old statement's listener.
        int size9 = feedDetailStateResponse.getStatements().size();
        int size10 = statementLayouts.size();
        while (size9 < size10) {
            ((ConstraintLayout) statementLayouts.get(size9)).setOnClickListener(null);
            size9++;
        }
    }

    /**
     * The first call evaluates rootLayoutLazy, and later calls return the same layout.
     */
    public final ConstraintLayout getRootLayout() {
        return (ConstraintLayout) this.rootLayoutLazy.getValue();
    }

    /**
     * Builds an expression-list link from this postId and the given emoji name and opens it
     * through the first DeepLinkNavigator that ServiceLoader finds. If there is no application or
     * no navigator, nothing opens.
     */
    public final void openExpressionList(String emojiName) {
        try {
            Context context = com.lorvodex.utils.XYUtilsCenter.getApplication();
            if (context != null) {
                // The name is form-encoded as UTF-8 so that spaces or & cannot break the query.
                // For example, "a b" becomes "a+b".
                String encodedName = URLEncoder.encode(emojiName, "UTF-8");
                ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                if (loader != null) {
                    DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(loader);
                    if (deepLinkNavigator != null) {
                        StringBuilder builder = new StringBuilder("campusx://rn/c-feed/expression-list?postId=");
                        builder.append(this.postId);
                        builder.append("&emoji=");
                        builder.append(encodedName);
                        builder.append("&background_transparent_v2=true&needNewRootNavigation=true");
                        deepLinkNavigator.openLink(builder.toString(), context);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, including the checked UnsupportedEncodingException, is rethrown
            // unchanged without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Needs animationView and context to be set. It selects the Lottie asset for the given name
     * and then queues MultiTaskRunnable on the first small emoji icon, together with the context
     * and the Lottie view.
     */
    public final void playEmojiAnimation(String emojiName) {
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView == null) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }

        switch (emojiName) {
            case "喜欢":
                lottieAnimationView.setAnimation("anim/feed_detail_state_like_anim.json");
                break;
            case "爱心":
                lottieAnimationView.setAnimation("anim/feed_detail_state_love_anim.json");
                break;
            case "哈哈":
                lottieAnimationView.setAnimation("anim/feed_detail_state_ha_anim.json");
                break;
            case "感动":
                lottieAnimationView.setAnimation("anim/feed_detail_state_touch_anim.json");
                break;
            case "火爆":
                lottieAnimationView.setAnimation("anim/feed_detail_state_fire_anim.json");
                break;
            case "笑哭":
                lottieAnimationView.setAnimation("anim/feed_detail_state_face_anim.json");
                break;
            case "便便":
                lottieAnimationView.setAnimation("anim/feed_detail_state_fat_anim.json");
                break;
            case "震惊":
                lottieAnimationView.setAnimation("anim/feed_detail_state_shock_anim.json");
                break;
            // Any name not listed falls back to the same asset as 爱心.
            default:
                lottieAnimationView.setAnimation("anim/feed_detail_state_love_anim.json");
                break;
        }

        XYImageView emojiView = this.binding.ivFeedDetailDeclareSmallIcon1;
        // post queues the runnable for a later UI-thread pass instead of running it now.
        emojiView.post(new MultiTaskRunnable(0, emojiView, context, lottieAnimationView));
    }

    /**
     * Scrolls so that the top of the declare section lines up with the top of the scroll view.
     */
    public final void scrollToStatements() {
        int centerY;
        int[] emojiParentLocation = new int[2];
        this.binding.clFeedDetailDeclare.getLocationInWindow(emojiParentLocation);
        int[] scrollViewLocation = new int[2];
        this.binding.nsvFeedDetailScroll.getLocationInWindow(scrollViewLocation);
        // This is the window-space offset of binding.clFeedDetailDeclare from the top of scroll view N.
        centerY = emojiParentLocation[1] - scrollViewLocation[1];

        // Adding the current scrollY turns the visible offset into an absolute scroll position.
        // For example, a section top at window y 1400, a scroll view top at 200 and a scrollY of
        // 300 give 1500.
        int scrollY = this.binding.nsvFeedDetailScroll.getScrollY() + centerY;
        AppLogger.debug("FeedDetailStatementHandler", "scrollToStatementSection: Calculated targetScrollY: " + scrollY);

        this.binding.nsvFeedDetailScroll.smoothScrollTo(0, scrollY);
    }

    /**
     * Finds the image for emojiName and binds it into emojiView. While the local list may still be
     * loading it reschedules itself, with retryCount capped at 5.
     */
    public final void bindEmoji(XYImageView emojiView, String emojiName, int retryCount) {
        CommonRepository commonRepository = CampusConfigUtils.configRepository;
        // The shared CampusConfigUtils map is checked first, and emojiList is searched only when
        // the map has no entry.
        EmojiModel findEmojiByName = (EmojiModel) CampusConfigUtils.emojiByName.get(emojiName);
        if (findEmojiByName == null) {
            Iterable emojis = this.emojiList;

            Object match = null;

            // A linear search takes the first entry whose name equals emojiName. An empty
            // collection skips the search entirely.
            if (!(emojis instanceof Collection) || !((Collection) emojis).isEmpty()) {
                Iterator iterator = emojis.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    Object candidate = iterator.next();
                    if (Intrinsics.areEqual(((EmojiModel) candidate).getName(), emojiName)) {
                        match = candidate;
                        break;
                    }
                }

                findEmojiByName = (EmojiModel) match;
                if (findEmojiByName != null) {
                    AppLogger.debug("FeedDetailStatementHandler", "findEmojiByName: found emoji from local list for " + emojiName);
                } else {
                    AppLogger.debug("FeedDetailStatementHandler", "findEmojiByName: emoji not found for " + emojiName);
                }
            } else {
                AppLogger.debug("FeedDetailStatementHandler", "findEmojiByName: emoji not found for " + emojiName);
            }
        } else {
            AppLogger.debug("FeedDetailStatementHandler", "findEmojiByName: found emoji from CampusConfigUtils for " + emojiName);
        }

        EmojiModel emojiModel = findEmojiByName;
        // A retry happens only when nothing was found, retryCount is below 5, and either the list
        // is empty or pendingAnimation is set. With a loaded list and the flag off, a missing name
        // falls straight through to binding.
        if (emojiModel == null && retryCount < 5 && (this.emojiList.isEmpty() || this.pendingAnimation)) {
            AppLogger.debug("FeedDetailStatementHandler", "Emoji list is empty or loading, scheduling retry #" + retryCount + " for " + emojiName);
            // The delay grows linearly as 200 ms times (retryCount + 1), so a retryCount of 0
            // waits 200 ms and a retryCount of 4 waits 1000 ms.
            emojiView.postDelayed(new DispatchRunnable(this, emojiView, emojiName, retryCount, 1), (long) (200 * (retryCount + 1)));
            return;
        }

        // A missing model or a null image becomes an empty string, so the view is still bound and
        // made visible, with the small-corners placeholder drawable passed alongside.
        String image = emojiModel != null ? emojiModel.getImage() : null;
        if (image == null) {
            image = "";
        }

        XYImageView.applyImageInfo(emojiView, new ShapeStyle(image, 0, 0, null, 0, 0, 0, 0.0f, ContextCompat.getDrawable(emojiView.getContext(), R.drawable.feed_detail_emoji_small_corners_place_holder), 510));
        emojiView.setVisibility(View.VISIBLE);
        AppLogger.debug("FeedDetailStatementHandler", "bindFeedDetailState: emojiImage: " + image + ", emojiName: " + emojiName + ", retryCount: " + retryCount);

        // A blank image from a found model is only logged; this path schedules no further retry.
        if (StringsKt.isBlank(image) && emojiModel != null) {
            AppLogger.warn("FeedDetailStatementHandler", "Emoji model found but image URL is blank for " + emojiName);
        }
        // This warning fires only once the retry cap has been reached and the list is still empty.
        if (StringsKt.isBlank(image) && this.emojiList.isEmpty() && retryCount >= 5) {
            AppLogger.warn("FeedDetailStatementHandler", "Failed to find emoji after " + retryCount + " retries, emojiList is empty for " + emojiName);
        }
    }

    /**
     * Waits for the scroll view to stop moving, then launches the emoji arc from the given screen
     * point. The callback is passed to ScrollAndArcAnimation, which invokes it when its check
     * ends.
     */
    public final void scrollToEmoji(EmojiModel emojiModel, int startX, int startY, Function0<Unit> callback) {
        FeedMapCommonComponentBinding feedMapCommonComponentBinding = this.binding;
        NestedScrollView nestedScrollView = feedMapCommonComponentBinding.nsvFeedDetailScroll;
        // lastScroll and attempts are mutable holders shared with the reposted runnable, which
        // updates them between runs.
        IntRef lastScroll = new IntRef();
        lastScroll.element = nestedScrollView.getScrollY();
        IntRef attempts = new IntRef();
        // The callers give the start on screen; the arc is drawn in the root view's coordinates.
        int[] rootLocation = new int[2];
        feedMapCommonComponentBinding.rootView.getLocationOnScreen(rootLocation);
        // For example, startX 500 and startY 900 with the root at screen position (0, 120) become
        // 500 and 780.
        ScrollAndArcAnimation runnable = new ScrollAndArcAnimation(nestedScrollView, lastScroll, attempts, feedMapCommonComponentBinding, this, emojiModel, startX - rootLocation[0], startY - rootLocation[1], callback);

        // The first stability check runs 100 ms after this call.
        feedMapCommonComponentBinding.rootView.postDelayed(runnable, 100L);
    }

    /**
     * The type parameter is inferred as RuntimeException at the call site, so a checked throwable
     * passes through without a throws clause. The declared return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
