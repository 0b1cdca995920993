/*
 * Gives typed, final references to the views of one inflated layout, found from its root by bind.
 * bind asks ViewBindings.findChildViewById for one id at a time in a fixed order. It stops at the
 * first id it cannot find and throws a NullPointerException naming that id, and only when every
 * lookup succeeds does it pass all results to the constructor. Two subtrees are searched under
 * their own roots inside that walk: the comment board, wrapped in a FeedDetailCommentBoardBinding,
 * and the group chat info with its two ViewStubs, wrapped in a
 * FeedDetailComponentActivityLayoutBinding. getRoot hands back the root bind received.
 */
package com.soltarex.feed.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.soltarex.feed.R;
import com.soltarex.feed.detail.emojipanel.CommentEmojiLayout;
import com.soltarex.feed.widget.FeedDetailDynamicLayout;
import com.soltarex.feed.widget.LoadMoreCommentRecyclerView;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.widgets.XYImageView;

/**
 * The fields are public and final, and the constructor writes each of them once, so a binding
 * keeps pointing at the views found when it was built. It holds references to those views rather
 * than copies, so a live binding keeps them reachable. Some ids are checked by bind but get no
 * field here, such as the barrier, cl_feed_detail_dynamic and ll_feed_detail_dynamic_emoji. Their
 * presence is still required even though callers cannot reach them through this class.
 */
public final class FeedMapCommonComponentBinding {
    /**
     * The view passed to bind, cast to FrameLayout. It is the root the other fields were searched
     * under, not one of the found children, and getRoot returns it. Lookups never match the root's
     * own id, so nothing else here can be this same view.
     */
    public final FrameLayout rootView;
    /**
     * Found under R.id.cl_feed_detail_declare. bind casts it to ConstraintLayout, so the layout
     * must declare that class or a subclass at this id. Otherwise bind fails with a
     * ClassCastException rather than the missing-view error.
     */
    public final ConstraintLayout clFeedDetailDeclare;
    /**
     * Found under R.id.cl_feed_detail_declare_inner with the same ConstraintLayout cast. It is
     * searched from the root, not from clFeedDetailDeclare, so bind does not check that it sits
     * inside that layout.
     */
    public final ConstraintLayout clFeedDetailDeclareInner;
    /**
     * Found under R.id.cl_feed_detail_dynamic_dragLayer and cast to FeedDetailDynamicLayout, so
     * the view at that id must be that class or a subclass. A plain ConstraintLayout there would
     * pass the null check but fail the cast first.
     */
    public final FeedDetailDynamicLayout clFeedDetailDynamicDragLayer;
    /**
     * The three container fields come from R.id.fl_feed_detail_container1 to container3 and are
     * typed and cast as ConstraintLayout. bind checks them in the order 1, 2, 3, so when several
     * are missing the error names the lowest number.
     */
    public final ConstraintLayout flFeedDetailContainer1;
    public final ConstraintLayout flFeedDetailContainer2;
    public final ConstraintLayout flFeedDetailContainer3;
    /**
     * Found under R.id.fl_feed_detail_handle_control and cast to FrameLayout. It is separate from
     * vFeedDetailDynamicHandle, which bind finds under its own id and keeps as a plain View.
     */
    public final FrameLayout flFeedDetailHandleControl;
    /**
     * Found under R.id.hsv_feed_detail_dynamic_scroll. It is typed HorizontalScrollView, so a
     * subclass placed in the layout also satisfies the cast.
     */
    public final HorizontalScrollView hsvFeedDetailDynamicScroll;
    /**
     * The nine arc fields come from R.id.iv_feed_detail_declare_arc1 to arc9, each cast to
     * XYImageView and checked in numeric order. With arc3 and arc7 both missing, bind stops at
     * arc3 and never looks up arc7, so the error names only arc3.
     */
    public final XYImageView ivFeedDetailDeclareArc1;
    public final XYImageView ivFeedDetailDeclareArc2;
    public final XYImageView ivFeedDetailDeclareArc3;
    public final XYImageView ivFeedDetailDeclareArc4;
    public final XYImageView ivFeedDetailDeclareArc5;
    public final XYImageView ivFeedDetailDeclareArc6;
    public final XYImageView ivFeedDetailDeclareArc7;
    public final XYImageView ivFeedDetailDeclareArc8;
    public final XYImageView ivFeedDetailDeclareArc9;
    /**
     * The nine icon fields come from R.id.iv_feed_detail_declare_icon1 to icon9. They are looked
     * up only after all nine arcs are found, again in numeric order, and each is cast to
     * XYImageView.
     */
    public final XYImageView ivFeedDetailDeclareIcon1;
    public final XYImageView ivFeedDetailDeclareIcon2;
    public final XYImageView ivFeedDetailDeclareIcon3;
    public final XYImageView ivFeedDetailDeclareIcon4;
    public final XYImageView ivFeedDetailDeclareIcon5;
    public final XYImageView ivFeedDetailDeclareIcon6;
    public final XYImageView ivFeedDetailDeclareIcon7;
    public final XYImageView ivFeedDetailDeclareIcon8;
    public final XYImageView ivFeedDetailDeclareIcon9;
    /**
     * The three small icon fields come from R.id.iv_feed_detail_declare_small_icon1 to small_icon3
     * and are checked after the ninth icon. The arc, icon, small icon and head icon fields share
     * one type, so the compiler cannot catch a swap between any of them in the constructor call.
     */
    public final XYImageView ivFeedDetailDeclareSmallIcon1;
    public final XYImageView ivFeedDetailDeclareSmallIcon2;
    public final XYImageView ivFeedDetailDeclareSmallIcon3;

    /// 头像
    public final XYImageView ivFeedDetailDynamicHeadIcon;

    /// 返回箭头
    public final ImageView ivFeedDetailDynamicMapBackIcon;

    /// 分享
    public final ImageView ivFeedDetailDynamicMapShareIcon;
    /**
     * Found under R.id.iv_feed_detail_dynamic_shareIcon. This is a different id from
     * iv_feed_detail_dynamic_map_shareIcon behind ivFeedDetailDynamicMapShareIcon, and both must
     * be present for bind to succeed. It is a plain ImageView, so any ImageView subclass passes
     * the cast.
     */
    public final ImageView ivFeedDetailDynamicShareIcon;
    /**
     * Found under R.id.keyboard_background_overlay and kept as a plain View with no cast, so any
     * view class at that id is accepted. Only its absence can stop bind here.
     */
    public final View keyboardBackgroundOverlay;
    /**
     * Found under R.id.lav_feed_detail_state_anim and cast to the Lottie library's
     * LottieAnimationView. A different view class at that id fails the cast.
     */
    public final LottieAnimationView lavFeedDetailStateAnim;
    /**
     * Not a view but a nested binding that bind builds from the subtree at
     * R.id.layout_comment_board. bind creates it only after that subtree's own required ids are
     * found, so when bind returns, every board lookup has succeeded.
     */
    public final FeedDetailCommentBoardBinding commentBoard;
    /**
     * A nested binding built from the two ViewStubs inside R.id.layout_group_chat_info. bind looks
     * the stubs up as ViewStub objects, and an inflated stub removes itself from the hierarchy, so
     * bind expects both stubs still uninflated when it runs.
     */
    public final FeedDetailComponentActivityLayoutBinding layoutGroupChatInfo;
    /**
     * Found under R.id.layout_loading_more, looked up from the root after the group chat subtree
     * is built, and cast to LinearLayout.
     */
    public final LinearLayout layoutLoadingMore;
    /**
     * Found under R.id.nsv_feed_detail_scroll and cast to androidx NestedScrollView. A framework
     * ScrollView at that id would fail the cast.
     */
    public final NestedScrollView nsvFeedDetailScroll;
    /**
     * Found under R.id.rv_feed_detail_dynamic_bigPic. As a plain RecyclerView field, it accepts
     * any RecyclerView subclass at that id.
     */
    public final RecyclerView rvFeedDetailDynamicBigPic;
    /**
     * Found under R.id.rv_feed_detail_dynamic_comment and cast to LoadMoreCommentRecyclerView.
     * That is a narrower type than the other RecyclerView fields, so the layout must use that
     * class at this id.
     */
    public final LoadMoreCommentRecyclerView rvFeedDetailDynamicComment;
    /**
     * Found under R.id.rv_feed_detail_state_emoji_list. It is not the comment board's list, which
     * is found under rv_feed_detail_comment_board inside the board subtree and passed into
     * commentBoard's constructor.
     */
    public final RecyclerView rvFeedDetailStateEmojiList;
    /**
     * Found under R.id.tv_feed_detail_dynamic_comment. It is separate from
     * tvFeedDetailDynamicSendComment, which has its own id, and from the board's send TextView
     * passed into commentBoard.
     */
    public final TextView tvFeedDetailDynamicComment;
    /**
     * Found under R.id.tv_feed_detail_dynamic_declareText and cast to TextView. It is checked
     * right after the dynamic comment text and before the description.
     */
    public final TextView tvFeedDetailDynamicDeclareText;

    /// 描述
    public final TextView tvFeedDetailDynamicDesc;
    /**
     * Found under R.id.tv_feed_detail_dynamic_friend and cast to RoundTextView. The layout must
     * use that class or a subclass here; a plain TextView would fail the cast.
     */
    public final RoundTextView tvFeedDetailDynamicFriend;

    /// 发送评论
    public final TextView tvFeedDetailDynamicSendComment;

    /// 用户名
    public final TextView tvFeedDetailDynamicUsername;
    /**
     * This field and the next two TextView fields come from R.id.tv_feed_detail_location,
     * tv_feed_detail_no_comment and tv_feed_detail_time, looked up in that order after the
     * username.
     */
    public final TextView tvFeedDetailLocation;
    public final TextView tvFeedDetailNoComment;
    public final TextView tvFeedDetailTime;
    /**
     * The four View fields from here down come from ids starting with v_feed_detail and are kept
     * without a cast, so any view class satisfies them. vFeedDetailEmpty is the last id bind
     * checks before building the binding.
     */
    public final View vFeedDetailDynamicGradient;
    public final View vFeedDetailDynamicHandle;
    public final View vFeedDetailDynamicLine;
    public final View vFeedDetailEmpty;

    /**
     * Stores each argument in the field of the same name, with no null or type checks of its own;
     * bind is the path that makes sure every argument is non-null. The parameter order must match
     * the argument order at the return in bind. Many adjacent parameters share a type, such as the
     * twenty-two XYImageView values from the first arc through the head icon, so a swap there
     * would still compile and bind the wrong view.
     */
    public FeedMapCommonComponentBinding(FrameLayout rootView, ConstraintLayout clFeedDetailDeclare, ConstraintLayout clFeedDetailDeclareInner, FeedDetailDynamicLayout clFeedDetailDynamicDragLayer, ConstraintLayout flFeedDetailContainer1, ConstraintLayout flFeedDetailContainer2, ConstraintLayout flFeedDetailContainer3, FrameLayout flFeedDetailHandleControl, HorizontalScrollView hsvFeedDetailDynamicScroll, XYImageView ivFeedDetailDeclareArc1, XYImageView ivFeedDetailDeclareArc2, XYImageView ivFeedDetailDeclareArc3, XYImageView ivFeedDetailDeclareArc4, XYImageView ivFeedDetailDeclareArc5, XYImageView ivFeedDetailDeclareArc6, XYImageView ivFeedDetailDeclareArc7, XYImageView ivFeedDetailDeclareArc8, XYImageView ivFeedDetailDeclareArc9, XYImageView ivFeedDetailDeclareIcon1, XYImageView ivFeedDetailDeclareIcon2, XYImageView ivFeedDetailDeclareIcon3, XYImageView ivFeedDetailDeclareIcon4, XYImageView ivFeedDetailDeclareIcon5, XYImageView ivFeedDetailDeclareIcon6, XYImageView ivFeedDetailDeclareIcon7, XYImageView ivFeedDetailDeclareIcon8, XYImageView ivFeedDetailDeclareIcon9, XYImageView ivFeedDetailDeclareSmallIcon1, XYImageView ivFeedDetailDeclareSmallIcon2, XYImageView ivFeedDetailDeclareSmallIcon3, XYImageView ivFeedDetailDynamicHeadIcon, ImageView ivFeedDetailDynamicMapBackIcon, ImageView ivFeedDetailDynamicMapShareIcon, ImageView ivFeedDetailDynamicShareIcon, View keyboardBackgroundOverlay, LottieAnimationView lavFeedDetailStateAnim, FeedDetailCommentBoardBinding commentBoard, FeedDetailComponentActivityLayoutBinding layoutGroupChatInfo, LinearLayout layoutLoadingMore, NestedScrollView nsvFeedDetailScroll, RecyclerView rvFeedDetailDynamicBigPic, LoadMoreCommentRecyclerView rvFeedDetailDynamicComment, RecyclerView rvFeedDetailStateEmojiList, TextView tvFeedDetailDynamicComment, TextView tvFeedDetailDynamicDeclareText, TextView tvFeedDetailDynamicDesc, RoundTextView tvFeedDetailDynamicFriend, TextView tvFeedDetailDynamicSendComment, TextView tvFeedDetailDynamicUsername, TextView tvFeedDetailLocation, TextView tvFeedDetailNoComment, TextView tvFeedDetailTime, View vFeedDetailDynamicGradient, View vFeedDetailDynamicHandle, View vFeedDetailDynamicLine, View vFeedDetailEmpty) {
        this.rootView = rootView;
        this.clFeedDetailDeclare = clFeedDetailDeclare;
        this.clFeedDetailDeclareInner = clFeedDetailDeclareInner;
        this.clFeedDetailDynamicDragLayer = clFeedDetailDynamicDragLayer;
        this.flFeedDetailContainer1 = flFeedDetailContainer1;
        this.flFeedDetailContainer2 = flFeedDetailContainer2;
        this.flFeedDetailContainer3 = flFeedDetailContainer3;
        this.flFeedDetailHandleControl = flFeedDetailHandleControl;
        this.hsvFeedDetailDynamicScroll = hsvFeedDetailDynamicScroll;
        this.ivFeedDetailDeclareArc1 = ivFeedDetailDeclareArc1;
        this.ivFeedDetailDeclareArc2 = ivFeedDetailDeclareArc2;
        this.ivFeedDetailDeclareArc3 = ivFeedDetailDeclareArc3;
        this.ivFeedDetailDeclareArc4 = ivFeedDetailDeclareArc4;
        this.ivFeedDetailDeclareArc5 = ivFeedDetailDeclareArc5;
        this.ivFeedDetailDeclareArc6 = ivFeedDetailDeclareArc6;
        this.ivFeedDetailDeclareArc7 = ivFeedDetailDeclareArc7;
        this.ivFeedDetailDeclareArc8 = ivFeedDetailDeclareArc8;
        this.ivFeedDetailDeclareArc9 = ivFeedDetailDeclareArc9;
        this.ivFeedDetailDeclareIcon1 = ivFeedDetailDeclareIcon1;
        this.ivFeedDetailDeclareIcon2 = ivFeedDetailDeclareIcon2;
        this.ivFeedDetailDeclareIcon3 = ivFeedDetailDeclareIcon3;
        this.ivFeedDetailDeclareIcon4 = ivFeedDetailDeclareIcon4;
        this.ivFeedDetailDeclareIcon5 = ivFeedDetailDeclareIcon5;
        this.ivFeedDetailDeclareIcon6 = ivFeedDetailDeclareIcon6;
        this.ivFeedDetailDeclareIcon7 = ivFeedDetailDeclareIcon7;
        this.ivFeedDetailDeclareIcon8 = ivFeedDetailDeclareIcon8;
        this.ivFeedDetailDeclareIcon9 = ivFeedDetailDeclareIcon9;
        this.ivFeedDetailDeclareSmallIcon1 = ivFeedDetailDeclareSmallIcon1;
        this.ivFeedDetailDeclareSmallIcon2 = ivFeedDetailDeclareSmallIcon2;
        this.ivFeedDetailDeclareSmallIcon3 = ivFeedDetailDeclareSmallIcon3;
        this.ivFeedDetailDynamicHeadIcon = ivFeedDetailDynamicHeadIcon;
        this.ivFeedDetailDynamicMapBackIcon = ivFeedDetailDynamicMapBackIcon;
        this.ivFeedDetailDynamicMapShareIcon = ivFeedDetailDynamicMapShareIcon;
        this.ivFeedDetailDynamicShareIcon = ivFeedDetailDynamicShareIcon;
        this.keyboardBackgroundOverlay = keyboardBackgroundOverlay;
        this.lavFeedDetailStateAnim = lavFeedDetailStateAnim;
        this.commentBoard = commentBoard;
        this.layoutGroupChatInfo = layoutGroupChatInfo;
        this.layoutLoadingMore = layoutLoadingMore;
        this.nsvFeedDetailScroll = nsvFeedDetailScroll;
        this.rvFeedDetailDynamicBigPic = rvFeedDetailDynamicBigPic;
        this.rvFeedDetailDynamicComment = rvFeedDetailDynamicComment;
        this.rvFeedDetailStateEmojiList = rvFeedDetailStateEmojiList;
        this.tvFeedDetailDynamicComment = tvFeedDetailDynamicComment;
        this.tvFeedDetailDynamicDeclareText = tvFeedDetailDynamicDeclareText;
        this.tvFeedDetailDynamicDesc = tvFeedDetailDynamicDesc;
        this.tvFeedDetailDynamicFriend = tvFeedDetailDynamicFriend;
        this.tvFeedDetailDynamicSendComment = tvFeedDetailDynamicSendComment;
        this.tvFeedDetailDynamicUsername = tvFeedDetailDynamicUsername;
        this.tvFeedDetailLocation = tvFeedDetailLocation;
        this.tvFeedDetailNoComment = tvFeedDetailNoComment;
        this.tvFeedDetailTime = tvFeedDetailTime;
        this.vFeedDetailDynamicGradient = vFeedDetailDynamicGradient;
        this.vFeedDetailDynamicHandle = vFeedDetailDynamicHandle;
        this.vFeedDetailDynamicLine = vFeedDetailDynamicLine;
        this.vFeedDetailEmpty = vFeedDetailEmpty;
    }

    /**
     * Returns the same FrameLayout bind received, not a new view. Attaching it anywhere moves the
     * hierarchy that all the other fields point into.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Builds a binding from an already inflated root. view must be a ViewGroup, because
     * findChildViewById returns null for anything else and the first lookup would fail. It must
     * also be a FrameLayout, which only the cast at the final return checks. Lookups search each
     * child of view and its descendants and return the first match in child order, so the root's
     * own id is never matched and a duplicated id resolves to the earliest subtree. On the first
     * missing id the method throws instead of returning, so callers never get a partly filled
     * binding.
     */
    public static FeedMapCommonComponentBinding bind(View view) {
        // id is reassigned before each root-level lookup and read by the shared throw at the end,
        // so at that throw it names the root id whose lookup failed. If the barrier itself is
        // missing, the message names barrier_feed_detail_individuation because the first check
        // fails with this starting value.
        int id = R.id.barrier_feed_detail_individuation;
        // Labelled so that failures found deep inside the group chat branch can leave with break
        // checks and reuse the single throw after this block, rather than each nested level
        // carrying its own throw.
        checks: {
            // The barrier is only checked for presence, and no reference is kept. The cast runs
            // before the null test, so a non-Barrier view at this id throws ClassCastException. An
            // absent one gives null, and control skips every nested if to the final throw.
            if ((Barrier) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.cl_feed_detail_declare;
                // Every root-level step follows one pattern: set id, look it up from view, test
                // for null. A null result leaves the whole chain of ifs unentered, so nothing
                // below runs and id still holds this value at the final throw.
                ConstraintLayout clFeedDetailDeclare = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (clFeedDetailDeclare != null) {
                    id = R.id.cl_feed_detail_declare_inner;
                    ConstraintLayout clFeedDetailDeclareInner = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (clFeedDetailDeclareInner != null) {
                        id = R.id.cl_feed_detail_dynamic;
                        // cl_feed_detail_dynamic is required like the barrier, but only its
                        // presence is tested and it gets no field. Removing it from the layout
                        // still makes bind throw.
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.cl_feed_detail_dynamic_dragLayer;
                            // The cast to FeedDetailDynamicLayout is what ties this id to that
                            // class. Changing the view's class in the layout without changing this
                            // cast and the field type gives a ClassCastException here.
                            FeedDetailDynamicLayout clFeedDetailDynamicDragLayer = (FeedDetailDynamicLayout) ViewBindings.findChildViewById(view, id);
                            if (clFeedDetailDynamicDragLayer != null) {
                                id = R.id.fl_feed_detail_container1;
                                // The three containers are checked 1, 2, 3 before the handle
                                // control. Each failure leaves id at that container, so the
                                // message names the exact one missing.
                                ConstraintLayout flFeedDetailContainer1 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (flFeedDetailContainer1 != null) {
                                    id = R.id.fl_feed_detail_container2;
                                    ConstraintLayout flFeedDetailContainer2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (flFeedDetailContainer2 != null) {
                                        id = R.id.fl_feed_detail_container3;
                                        ConstraintLayout flFeedDetailContainer3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                        if (flFeedDetailContainer3 != null) {
                                            id = R.id.fl_feed_detail_handle_control;
                                            FrameLayout flFeedDetailHandleControl = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                            if (flFeedDetailHandleControl != null) {
                                                id = R.id.hsv_feed_detail_dynamic_scroll;
                                                // The scroll view is found by id from the root like
                                                // the rest. bind does not check where it sits in the
                                                // hierarchy, only that it exists somewhere under
                                                // view.
                                                HorizontalScrollView hsvFeedDetailDynamicScroll = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);
                                                if (hsvFeedDetailDynamicScroll != null) {
                                                    // From here the nested ifs run through the arcs,
                                                    // icons and small icons in numeric order, and each
                                                    // if guards exactly one id. Adding a view means
                                                    // adding one id assignment, one lookup and one
                                                    // nested if at the matching depth, plus a field, a
                                                    // constructor parameter and an argument at the
                                                    // return.
                                                    id = R.id.iv_feed_detail_declare_arc1;
                                                    XYImageView ivFeedDetailDeclareArc1 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                    if (ivFeedDetailDeclareArc1 != null) {
                                                        id = R.id.iv_feed_detail_declare_arc2;
                                                        XYImageView ivFeedDetailDeclareArc2 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                        if (ivFeedDetailDeclareArc2 != null) {
                                                            id = R.id.iv_feed_detail_declare_arc3;
                                                            XYImageView ivFeedDetailDeclareArc3 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                            if (ivFeedDetailDeclareArc3 != null) {
                                                                id = R.id.iv_feed_detail_declare_arc4;
                                                                XYImageView ivFeedDetailDeclareArc4 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                if (ivFeedDetailDeclareArc4 != null) {
                                                                    id = R.id.iv_feed_detail_declare_arc5;
                                                                    XYImageView ivFeedDetailDeclareArc5 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (ivFeedDetailDeclareArc5 != null) {
                                                                        id = R.id.iv_feed_detail_declare_arc6;
                                                                        XYImageView ivFeedDetailDeclareArc6 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (ivFeedDetailDeclareArc6 != null) {
                                                                            id = R.id.iv_feed_detail_declare_arc7;
                                                                            XYImageView ivFeedDetailDeclareArc7 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (ivFeedDetailDeclareArc7 != null) {
                                                                                id = R.id.iv_feed_detail_declare_arc8;
                                                                                XYImageView ivFeedDetailDeclareArc8 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                if (ivFeedDetailDeclareArc8 != null) {
                                                                                    id = R.id.iv_feed_detail_declare_arc9;
                                                                                    XYImageView ivFeedDetailDeclareArc9 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (ivFeedDetailDeclareArc9 != null) {
                                                                                        // The icons start only after arc9 is found. So when
                                                                                        // both an arc and an icon are missing, the error
                                                                                        // always names the arc.
                                                                                        id = R.id.iv_feed_detail_declare_icon1;
                                                                                        XYImageView ivFeedDetailDeclareIcon1 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (ivFeedDetailDeclareIcon1 != null) {
                                                                                            id = R.id.iv_feed_detail_declare_icon2;
                                                                                            XYImageView ivFeedDetailDeclareIcon2 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (ivFeedDetailDeclareIcon2 != null) {
                                                                                                id = R.id.iv_feed_detail_declare_icon3;
                                                                                                XYImageView ivFeedDetailDeclareIcon3 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (ivFeedDetailDeclareIcon3 != null) {
                                                                                                    id = R.id.iv_feed_detail_declare_icon4;
                                                                                                    XYImageView ivFeedDetailDeclareIcon4 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (ivFeedDetailDeclareIcon4 != null) {
                                                                                                        id = R.id.iv_feed_detail_declare_icon5;
                                                                                                        XYImageView ivFeedDetailDeclareIcon5 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (ivFeedDetailDeclareIcon5 != null) {
                                                                                                            id = R.id.iv_feed_detail_declare_icon6;
                                                                                                            XYImageView ivFeedDetailDeclareIcon6 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (ivFeedDetailDeclareIcon6 != null) {
                                                                                                                id = R.id.iv_feed_detail_declare_icon7;
                                                                                                                XYImageView ivFeedDetailDeclareIcon7 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (ivFeedDetailDeclareIcon7 != null) {
                                                                                                                    id = R.id.iv_feed_detail_declare_icon8;
                                                                                                                    XYImageView ivFeedDetailDeclareIcon8 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (ivFeedDetailDeclareIcon8 != null) {
                                                                                                                        id = R.id.iv_feed_detail_declare_icon9;
                                                                                                                        XYImageView ivFeedDetailDeclareIcon9 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (ivFeedDetailDeclareIcon9 != null) {
                                                                                                                            // The small icons follow icon9, with the same
                                                                                                                            // one-id-per-if pattern and the same XYImageView
                                                                                                                            // cast.
                                                                                                                            id = R.id.iv_feed_detail_declare_small_icon1;
                                                                                                                            XYImageView ivFeedDetailDeclareSmallIcon1 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (ivFeedDetailDeclareSmallIcon1 != null) {
                                                                                                                                id = R.id.iv_feed_detail_declare_small_icon2;
                                                                                                                                XYImageView ivFeedDetailDeclareSmallIcon2 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (ivFeedDetailDeclareSmallIcon2 != null) {
                                                                                                                                    id = R.id.iv_feed_detail_declare_small_icon3;
                                                                                                                                    XYImageView ivFeedDetailDeclareSmallIcon3 = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (ivFeedDetailDeclareSmallIcon3 != null) {
                                                                                                                                        id = R.id.iv_feed_detail_dynamic_headIcon;
                                                                                                                                        // The head icon is the last XYImageView in the walk.
                                                                                                                                        // The three lookups after it use plain ImageView
                                                                                                                                        // casts, so those views may be any ImageView
                                                                                                                                        // subclass.
                                                                                                                                        XYImageView ivFeedDetailDynamicHeadIcon = (XYImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (ivFeedDetailDynamicHeadIcon != null) {
                                                                                                                                            id = R.id.iv_feed_detail_dynamic_map_backIcon;
                                                                                                                                            ImageView ivFeedDetailDynamicMapBackIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (ivFeedDetailDynamicMapBackIcon != null) {
                                                                                                                                                id = R.id.iv_feed_detail_dynamic_map_shareIcon;
                                                                                                                                                // The map share icon and the share icon are two
                                                                                                                                                // separate ids checked one after the other. Missing
                                                                                                                                                // either one stops bind with that id in the message.
                                                                                                                                                ImageView ivFeedDetailDynamicMapShareIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (ivFeedDetailDynamicMapShareIcon != null) {
                                                                                                                                                    id = R.id.iv_feed_detail_dynamic_shareIcon;
                                                                                                                                                    ImageView ivFeedDetailDynamicShareIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (ivFeedDetailDynamicShareIcon != null) {
                                                                                                                                                        id = R.id.keyboard_background_overlay;
                                                                                                                                                        // No cast is applied to this lookup, so only a
                                                                                                                                                        // missing view can fail it. A wrong class at this id
                                                                                                                                                        // cannot.
                                                                                                                                                        View keyboardBackgroundOverlay = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (keyboardBackgroundOverlay != null) {
                                                                                                                                                            id = R.id.lav_feed_detail_state_anim;
                                                                                                                                                            // The Lottie view is the last root-level lookup
                                                                                                                                                            // before the walk turns into the comment board
                                                                                                                                                            // subtree.
                                                                                                                                                            LottieAnimationView lavFeedDetailStateAnim = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (lavFeedDetailStateAnim != null) {
                                                                                                                                                                id = R.id.layout_comment_board;
                                                                                                                                                                // The comment board root is fetched as a plain View
                                                                                                                                                                // because its children are searched next. If it is
                                                                                                                                                                // absent, control leaves this if and reaches the
                                                                                                                                                                // final throw with id still set to
                                                                                                                                                                // layout_comment_board.
                                                                                                                                                                View commentBoardView = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (commentBoardView != null) {
                                                                                                                                                                    // boardId is kept apart from id so that a failure
                                                                                                                                                                    // inside the board is reported by the throw after
                                                                                                                                                                    // this subtree and resolved through
                                                                                                                                                                    // commentBoardView's resources, while id stays at
                                                                                                                                                                    // layout_comment_board. Lookups here start at
                                                                                                                                                                    // commentBoardView, so a matching id elsewhere under
                                                                                                                                                                    // the root does not count.
                                                                                                                                                                    int boardId = R.id.emojiPanel;
                                                                                                                                                                    // The emoji panel is cast to CommentEmojiLayout and
                                                                                                                                                                    // becomes the second argument of the board binding.
                                                                                                                                                                    CommentEmojiLayout emojiPanel = (CommentEmojiLayout) ViewBindings.findChildViewById(commentBoardView, boardId);
                                                                                                                                                                    if (emojiPanel != null) {
                                                                                                                                                                        boardId = R.id.et_feed_detail_comment_board_edit;
                                                                                                                                                                        EditText etFeedDetailCommentBoardEdit = (EditText) ViewBindings.findChildViewById(commentBoardView, boardId);
                                                                                                                                                                        if (etFeedDetailCommentBoardEdit != null) {
                                                                                                                                                                            boardId = R.id.iv_feed_detail_comment_board_camera;
                                                                                                                                                                            // The camera image is only checked for presence and
                                                                                                                                                                            // is not passed to the board binding. It is still
                                                                                                                                                                            // required, and if it is absent the board throw
                                                                                                                                                                            // names iv_feed_detail_comment_board_camera.
                                                                                                                                                                            if ((ImageView) ViewBindings.findChildViewById(commentBoardView, boardId) != null) {
                                                                                                                                                                                boardId = R.id.iv_feed_detail_comment_board_expression;
                                                                                                                                                                                ImageView ivFeedDetailCommentBoardExpression = (ImageView) ViewBindings.findChildViewById(commentBoardView, boardId);
                                                                                                                                                                                if (ivFeedDetailCommentBoardExpression != null) {
                                                                                                                                                                                    boardId = R.id.iv_feed_detail_comment_board_mention;
                                                                                                                                                                                    // The mention image, like the camera, is required
                                                                                                                                                                                    // but only its presence is tested.
                                                                                                                                                                                    if ((ImageView) ViewBindings.findChildViewById(commentBoardView, boardId) != null) {
                                                                                                                                                                                        boardId = R.id.iv_feed_detail_comment_board_picture;
                                                                                                                                                                                        ImageView ivFeedDetailCommentBoardPicture = (ImageView) ViewBindings.findChildViewById(commentBoardView, boardId);
                                                                                                                                                                                        if (ivFeedDetailCommentBoardPicture != null) {
                                                                                                                                                                                            boardId = R.id.ll_feed_detail_comment_board;
                                                                                                                                                                                            // ll_feed_detail_comment_board is checked for
                                                                                                                                                                                            // presence only. It must exist inside the board
                                                                                                                                                                                            // subtree, not merely somewhere under the root.
                                                                                                                                                                                            if ((LinearLayout) ViewBindings.findChildViewById(commentBoardView, boardId) != null) {
                                                                                                                                                                                                boardId = R.id.rv_feed_detail_comment_board;
                                                                                                                                                                                                RecyclerView rvFeedDetailCommentBoard = (RecyclerView) ViewBindings.findChildViewById(commentBoardView, boardId);
                                                                                                                                                                                                if (rvFeedDetailCommentBoard != null) {
                                                                                                                                                                                                    boardId = R.id.tv_feed_detail_comment_board_send;
                                                                                                                                                                                                    TextView tvFeedDetailCommentBoardSend = (TextView) ViewBindings.findChildViewById(commentBoardView, boardId);
                                                                                                                                                                                                    if (tvFeedDetailCommentBoardSend != null) {
                                                                                                                                                                                                        // Seven arguments go into the board binding: the
                                                                                                                                                                                                        // board root cast to ConstraintLayout and the six
                                                                                                                                                                                                        // children kept. The camera, mention and
                                                                                                                                                                                                        // LinearLayout lookups are not passed. The cast
                                                                                                                                                                                                        // throws ClassCastException if the board root is
                                                                                                                                                                                                        // another class. This object is built before the
                                                                                                                                                                                                        // group chat check, so if a later id is missing it
                                                                                                                                                                                                        // is dropped when the exception is thrown.
                                                                                                                                                                                                        FeedDetailCommentBoardBinding commentBoardBinding = new FeedDetailCommentBoardBinding((ConstraintLayout) commentBoardView, emojiPanel, etFeedDetailCommentBoardEdit, ivFeedDetailCommentBoardExpression, ivFeedDetailCommentBoardPicture, rvFeedDetailCommentBoard, tvFeedDetailCommentBoardSend);
                                                                                                                                                                                                        // Lookups go back to the root here. id moves on from
                                                                                                                                                                                                        // layout_comment_board, so a missing group chat root
                                                                                                                                                                                                        // is reported under layout_group_chat_info by the
                                                                                                                                                                                                        // final throw, reached through break checks.
                                                                                                                                                                                                        id = R.id.layout_group_chat_info;
                                                                                                                                                                                                        View groupChatInfoView = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        // Labelled so that a failure among the root ids
                                                                                                                                                                                                        // looked up after the group chat stubs can break out
                                                                                                                                                                                                        // to the break checks below. That skips the
                                                                                                                                                                                                        // stub-specific throw and reaches the final throw
                                                                                                                                                                                                        // with id naming the failing view.
                                                                                                                                                                                                        groupChecks: {
                                                                                                                                                                                                            // A null group chat root skips this whole block.
                                                                                                                                                                                                            // That lands on break checks and reports
                                                                                                                                                                                                            // layout_group_chat_info.
                                                                                                                                                                                                            if (groupChatInfoView != null) {
                                                                                                                                                                                                                // The group chat info root must be a LinearLayout.
                                                                                                                                                                                                                LinearLayout groupChatInfoRoot = (LinearLayout) groupChatInfoView;
                                                                                                                                                                                                                // groupId plays the same role for the group chat
                                                                                                                                                                                                                // subtree that boardId plays for the board. Failures
                                                                                                                                                                                                                // of the two stubs are named from it and resolved
                                                                                                                                                                                                                // through groupChatInfoView's resources.
                                                                                                                                                                                                                int groupId = R.id.vs_feed_detail_no_group;
                                                                                                                                                                                                                // The stubs are searched under groupChatInfoView, so
                                                                                                                                                                                                                // each must sit inside that subtree. An inflated
                                                                                                                                                                                                                // stub has left the hierarchy, so this lookup
                                                                                                                                                                                                                // expects it still uninflated.
                                                                                                                                                                                                                ViewStub vsFeedDetailNoGroup = (ViewStub) ViewBindings.findChildViewById(groupChatInfoView, groupId);
                                                                                                                                                                                                                if (vsFeedDetailNoGroup != null) {
                                                                                                                                                                                                                    groupId = R.id.vs_feed_detail_with_group;
                                                                                                                                                                                                                    ViewStub vsFeedDetailWithGroup = (ViewStub) ViewBindings.findChildViewById(groupChatInfoView, groupId);
                                                                                                                                                                                                                    if (vsFeedDetailWithGroup != null) {
                                                                                                                                                                                                                        // Only the two stubs go into this binding; the
                                                                                                                                                                                                                        // LinearLayout root cast just above is not passed.
                                                                                                                                                                                                                        // It is created before the rest of the root lookups,
                                                                                                                                                                                                                        // so a later failure simply drops it.
                                                                                                                                                                                                                        FeedDetailComponentActivityLayoutBinding groupChatInfoBinding = new FeedDetailComponentActivityLayoutBinding(vsFeedDetailNoGroup, vsFeedDetailWithGroup);
                                                                                                                                                                                                                        // From here lookups return to the root. Failures in
                                                                                                                                                                                                                        // this stretch break groupChecks instead of throwing
                                                                                                                                                                                                                        // with groupId, because id, not groupId, holds the
                                                                                                                                                                                                                        // failing name.
                                                                                                                                                                                                                        id = R.id.layout_loading_more;
                                                                                                                                                                                                                        LinearLayout layoutLoadingMore = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                        if (layoutLoadingMore != null) {
                                                                                                                                                                                                                            id = R.id.ll_feed_detail_dynamic_emoji;
                                                                                                                                                                                                                            // ll_feed_detail_dynamic_emoji is required but only
                                                                                                                                                                                                                            // its presence is tested. It gets no field and no
                                                                                                                                                                                                                            // constructor argument.
                                                                                                                                                                                                                            if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                                                                                                                                                                                                                                id = R.id.nsv_feed_detail_scroll;
                                                                                                                                                                                                                                NestedScrollView nsvFeedDetailScroll = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                if (nsvFeedDetailScroll != null) {
                                                                                                                                                                                                                                    id = R.id.rv_feed_detail_dynamic_bigPic;
                                                                                                                                                                                                                                    // The big picture list and the state emoji list are
                                                                                                                                                                                                                                    // both plain RecyclerView casts, while the comment
                                                                                                                                                                                                                                    // list between them uses the narrower
                                                                                                                                                                                                                                    // LoadMoreCommentRecyclerView.
                                                                                                                                                                                                                                    RecyclerView rvFeedDetailDynamicBigPic = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                    if (rvFeedDetailDynamicBigPic != null) {
                                                                                                                                                                                                                                        id = R.id.rv_feed_detail_dynamic_comment;
                                                                                                                                                                                                                                        // A layout that puts a plain RecyclerView at
                                                                                                                                                                                                                                        // rv_feed_detail_dynamic_comment passes the null
                                                                                                                                                                                                                                        // check but fails this cast with ClassCastException.
                                                                                                                                                                                                                                        LoadMoreCommentRecyclerView rvFeedDetailDynamicComment = (LoadMoreCommentRecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                        if (rvFeedDetailDynamicComment != null) {
                                                                                                                                                                                                                                            id = R.id.rv_feed_detail_state_emoji_list;
                                                                                                                                                                                                                                            RecyclerView rvFeedDetailStateEmojiList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                            if (rvFeedDetailStateEmojiList != null) {
                                                                                                                                                                                                                                                id = R.id.tv_feed_detail_dynamic_comment;
                                                                                                                                                                                                                                                // The TextView lookups from here to the time text
                                                                                                                                                                                                                                                // run in a fixed order. That order only decides
                                                                                                                                                                                                                                                // which id the error names when more than one is
                                                                                                                                                                                                                                                // missing.
                                                                                                                                                                                                                                                TextView tvFeedDetailDynamicComment = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                if (tvFeedDetailDynamicComment != null) {
                                                                                                                                                                                                                                                    id = R.id.tv_feed_detail_dynamic_declareText;
                                                                                                                                                                                                                                                    TextView tvFeedDetailDynamicDeclareText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                    if (tvFeedDetailDynamicDeclareText != null) {
                                                                                                                                                                                                                                                        id = R.id.tv_feed_detail_dynamic_desc;
                                                                                                                                                                                                                                                        TextView tvFeedDetailDynamicDesc = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                        if (tvFeedDetailDynamicDesc != null) {
                                                                                                                                                                                                                                                            id = R.id.tv_feed_detail_dynamic_friend;
                                                                                                                                                                                                                                                            // RoundTextView is the only cast of that type in the
                                                                                                                                                                                                                                                            // walk. Any other class at
                                                                                                                                                                                                                                                            // tv_feed_detail_dynamic_friend fails with
                                                                                                                                                                                                                                                            // ClassCastException.
                                                                                                                                                                                                                                                            RoundTextView tvFeedDetailDynamicFriend = (RoundTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                            if (tvFeedDetailDynamicFriend != null) {
                                                                                                                                                                                                                                                                id = R.id.tv_feed_detail_dynamic_send_comment;
                                                                                                                                                                                                                                                                TextView tvFeedDetailDynamicSendComment = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                if (tvFeedDetailDynamicSendComment != null) {
                                                                                                                                                                                                                                                                    id = R.id.tv_feed_detail_dynamic_username;
                                                                                                                                                                                                                                                                    // The username text comes after the send-comment
                                                                                                                                                                                                                                                                    // text and before the location.
                                                                                                                                                                                                                                                                    TextView tvFeedDetailDynamicUsername = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                    if (tvFeedDetailDynamicUsername != null) {
                                                                                                                                                                                                                                                                        id = R.id.tv_feed_detail_location;
                                                                                                                                                                                                                                                                        TextView tvFeedDetailLocation = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                        if (tvFeedDetailLocation != null) {
                                                                                                                                                                                                                                                                            id = R.id.tv_feed_detail_no_comment;
                                                                                                                                                                                                                                                                            // The no-comment text is just another required
                                                                                                                                                                                                                                                                            // TextView to bind. Whether it is shown is left to
                                                                                                                                                                                                                                                                            // callers.
                                                                                                                                                                                                                                                                            TextView tvFeedDetailNoComment = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                            if (tvFeedDetailNoComment != null) {
                                                                                                                                                                                                                                                                                id = R.id.tv_feed_detail_time;
                                                                                                                                                                                                                                                                                TextView tvFeedDetailTime = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                if (tvFeedDetailTime != null) {
                                                                                                                                                                                                                                                                                    id = R.id.v_feed_detail_dynamic_gradient;
                                                                                                                                                                                                                                                                                    // The last four lookups use plain View with no cast,
                                                                                                                                                                                                                                                                                    // so only a missing id can stop bind from here on.
                                                                                                                                                                                                                                                                                    View vFeedDetailDynamicGradient = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                    if (vFeedDetailDynamicGradient != null) {
                                                                                                                                                                                                                                                                                        id = R.id.v_feed_detail_dynamic_handle;
                                                                                                                                                                                                                                                                                        View vFeedDetailDynamicHandle = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                        if (vFeedDetailDynamicHandle != null) {
                                                                                                                                                                                                                                                                                            id = R.id.v_feed_detail_dynamic_line;
                                                                                                                                                                                                                                                                                            View vFeedDetailDynamicLine = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                            if (vFeedDetailDynamicLine != null) {
                                                                                                                                                                                                                                                                                                id = R.id.v_feed_detail_empty;
                                                                                                                                                                                                                                                                                                // This is the last id checked. Once it is found,
                                                                                                                                                                                                                                                                                                // every constructor argument is known to be
                                                                                                                                                                                                                                                                                                // non-null.
                                                                                                                                                                                                                                                                                                View vFeedDetailEmpty = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                if (vFeedDetailEmpty != null) {
                                                                                                                                                                                                                                                                                                    // Reached only when every lookup above found a view.
                                                                                                                                                                                                                                                                                                    // Casting the root to FrameLayout is the last step,
                                                                                                                                                                                                                                                                                                    // so a ViewGroup root of another class passes every
                                                                                                                                                                                                                                                                                                    // lookup and still fails here with
                                                                                                                                                                                                                                                                                                    // ClassCastException. The argument order must match
                                                                                                                                                                                                                                                                                                    // the constructor's parameters exactly, since a
                                                                                                                                                                                                                                                                                                    // reordering among the twenty-two XYImageView values
                                                                                                                                                                                                                                                                                                    // still compiles.
                                                                                                                                                                                                                                                                                                    return new FeedMapCommonComponentBinding((FrameLayout) view, clFeedDetailDeclare, clFeedDetailDeclareInner, clFeedDetailDynamicDragLayer, flFeedDetailContainer1, flFeedDetailContainer2, flFeedDetailContainer3, flFeedDetailHandleControl, hsvFeedDetailDynamicScroll, ivFeedDetailDeclareArc1, ivFeedDetailDeclareArc2, ivFeedDetailDeclareArc3, ivFeedDetailDeclareArc4, ivFeedDetailDeclareArc5, ivFeedDetailDeclareArc6, ivFeedDetailDeclareArc7, ivFeedDetailDeclareArc8, ivFeedDetailDeclareArc9, ivFeedDetailDeclareIcon1, ivFeedDetailDeclareIcon2, ivFeedDetailDeclareIcon3, ivFeedDetailDeclareIcon4, ivFeedDetailDeclareIcon5, ivFeedDetailDeclareIcon6, ivFeedDetailDeclareIcon7, ivFeedDetailDeclareIcon8, ivFeedDetailDeclareIcon9, ivFeedDetailDeclareSmallIcon1, ivFeedDetailDeclareSmallIcon2, ivFeedDetailDeclareSmallIcon3, ivFeedDetailDynamicHeadIcon, ivFeedDetailDynamicMapBackIcon, ivFeedDetailDynamicMapShareIcon, ivFeedDetailDynamicShareIcon, keyboardBackgroundOverlay, lavFeedDetailStateAnim, commentBoardBinding, groupChatInfoBinding, layoutLoadingMore, nsvFeedDetailScroll, rvFeedDetailDynamicBigPic, rvFeedDetailDynamicComment, rvFeedDetailStateEmojiList, tvFeedDetailDynamicComment, tvFeedDetailDynamicDeclareText, tvFeedDetailDynamicDesc, tvFeedDetailDynamicFriend, tvFeedDetailDynamicSendComment, tvFeedDetailDynamicUsername, tvFeedDetailLocation, tvFeedDetailNoComment, tvFeedDetailTime, vFeedDetailDynamicGradient, vFeedDetailDynamicHandle, vFeedDetailDynamicLine, vFeedDetailEmpty);
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                        // Reached when any root-level lookup after the group
                                                                                                                                                                                                                        // chat stubs came back null. Jumping out of
                                                                                                                                                                                                                        // groupChecks lands on break checks, so the message
                                                                                                                                                                                                                        // is built from id, which was set just before the
                                                                                                                                                                                                                        // failed lookup. For example, a missing
                                                                                                                                                                                                                        // tv_feed_detail_time leaves id at that value, and
                                                                                                                                                                                                                        // the error names it.
                                                                                                                                                                                                                        break groupChecks;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // Reached when either stub is missing, so groupId
                                                                                                                                                                                                                // holds vs_feed_detail_no_group or
                                                                                                                                                                                                                // vs_feed_detail_with_group. getResourceName returns
                                                                                                                                                                                                                // the package:type/entry form, so the message ends
                                                                                                                                                                                                                // with id/ followed by that stub's name.
                                                                                                                                                                                                                String resourceName = groupChatInfoView.getResources().getResourceName(groupId);
                                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                        // Reached when groupChatInfoView is null or when a
                                                                                                                                                                                                        // later root id failed. Leaving the checks block
                                                                                                                                                                                                        // goes straight to the final throw, which reads id.
                                                                                                                                                                                                        break checks;
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                    // Reached when any comment board lookup fails, and
                                                                                                                                                                    // boardId still holds the failing board id. If only
                                                                                                                                                                    // iv_feed_detail_comment_board_mention is absent,
                                                                                                                                                                    // the message names that child, not the board
                                                                                                                                                                    // itself.
                                                                                                                                                                    String resourceName = commentBoardView.getResources().getResourceName(boardId);
                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for root-level ids: a failure before the comment board falls through
        // to here, and later ones arrive through break checks. If view is not a ViewGroup, every
        // lookup returns null, so the message names barrier_feed_detail_individuation. If view is
        // null, that first lookup also returns null, and this call on view throws a
        // NullPointerException without the message.
        String resourceName = view.getResources().getResourceName(id);
        // Because bind throws instead of returning null, callers need no null check on the result.
        // But a layout edit that drops any required id makes every bind of that layout fail at
        // runtime, reported with the first missing id in the walk order.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
