/*
 * Binds an inflated view tree to typed fields by finding each required descendant by id, failing
 * with a NullPointerException that names the first missing id. bind resolves the top-level views,
 * builds an ItemPoiHeaderBinding from views found only under layout_poi_header and an
 * ItemPoiStatsBinding from views under layout_poi_stats, then resolves the remaining top-level
 * views and calls the constructor. Several ids are checked for presence but not kept. Two
 * variables hold the id just looked up, id for searches under the root and poiHeaderId for
 * searches inside the header or stats subtree, so each throw can name the miss.
 */
package com.soltarex.feed.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.soltarex.feed.R;
import com.soltarex.feed.widget.FeedDetailDynamicLayout;
import com.lorvodex.ui.roudview.RoundConstraintLayout;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.widgets.XYImageView;

/**
 * Its fields are final and bind passes only non-null views to the constructor.
 */
public final class ComponentPoiDetailBinding {
    /**
     * From cl_detail_dynamic_dragLayer, the first view bind looks up.
     */
    public final FeedDetailDynamicLayout dragLayer;
    /**
     * From v_feed_detail_dynamic_handle, the last view bind looks up before construction.
     */
    public final View dynamicHandle;
    /**
     * From fl_feed_detail_handle_control, searched under the root.
     */
    public final FrameLayout handleControl;
    /**
     * From ll_feed_title, looked up only after the stats binding is built.
     */
    public final LinearLayout feedTitle;
    /**
     * From nsv_feed_detail_scroll under the root.
     */
    public final NestedScrollView feedScroll;
    /**
     * From rv_poi_feed_list under the root.
     */
    public final RecyclerView poiFeedList;
    /**
     * From tv_poi_feed_title under the root.
     */
    public final TextView poiFeedTitle;
    /**
     * Built from layout_poi_header, whose root must be a ConstraintLayout, plus five of its
     * children.
     */
    public final ItemPoiHeaderBinding poiHeader;
    /**
     * Built from layout_poi_stats and 22 of its children; the emoji, card container, dish and tag
     * views there are only checked for presence.
     */
    public final ItemPoiStatsBinding poiStats;
    /**
     * The view passed to bind, cast to CoordinatorLayout; a root of another class throws
     * ClassCastException at construction.
     */
    public final CoordinatorLayout rootView;

    /**
     * Stores the references as given with no null checks, so only bind guarantees they are
     * present. Arguments are positional and their order differs from the field order, so a direct
     * caller must follow this parameter list, not the declarations above.
     */
    public ComponentPoiDetailBinding(CoordinatorLayout rootView, FeedDetailDynamicLayout dragLayer,
            FrameLayout handleControl, ItemPoiHeaderBinding poiHeader, ItemPoiStatsBinding poiStats,
            LinearLayout feedTitle, NestedScrollView feedScroll, RecyclerView poiFeedList,
            TextView poiFeedTitle, View dynamicHandle) {
        this.rootView = rootView;
        this.dragLayer = dragLayer;
        this.handleControl = handleControl;
        this.poiHeader = poiHeader;
        this.poiStats = poiStats;
        this.feedTitle = feedTitle;
        this.feedScroll = feedScroll;
        this.poiFeedList = poiFeedList;
        this.poiFeedTitle = poiFeedTitle;
        this.dynamicHandle = dynamicHandle;
    }

    /**
     * Resolves every required view or throws; each call repeats the whole walk. A miss returns
     * null, and the nested ifs make the first miss skip every later lookup and fall to the throw
     * for its level. findChildViewById is generic, so a view found under an id but of another
     * class fails with ClassCastException at the assignment rather than with the missing-view
     * exception.
     */
    public static ComponentPoiDetailBinding bind(View rootView) {
        // id is reassigned before each root-level lookup so the final throw names the view that
        // was missing, for example cl_detail_dynamic_dragLayer if it comes back null here.
        int id = R.id.cl_detail_dynamic_dragLayer;
        // findChildViewById searches below the view passed in and returns null instead of throwing
        // when the id is absent, which is why each result is tested.
        FeedDetailDynamicLayout feedDetailDynamicLayout = ViewBindings.findChildViewById(rootView, id);
        if (feedDetailDynamicLayout != null) {
            id = R.id.fl_feed_detail_handle_control;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout != null) {
                // Looked up as a plain View and cast to ConstraintLayout only when the header
                // binding is built, after all five children are found.
                id = R.id.layout_poi_header;
                // If this include is absent, control reaches the last throw, which uses rootView's
                // resources, since a null poiHeaderRoot could not supply them.
                View poiHeaderRoot = ViewBindings.findChildViewById(rootView, id);
                if (poiHeaderRoot != null) {
                    // Header children are searched only under poiHeaderRoot, so a view with the
                    // same id elsewhere in the tree cannot satisfy them.
                    int poiHeaderId = R.id.iv_poi_detail_back;
                    android.widget.ImageView backImage = ViewBindings.findChildViewById(poiHeaderRoot, poiHeaderId);
                    if (backImage != null) {
                        poiHeaderId = R.id.iv_poi_detail_share;
                        android.widget.ImageView shareImage = ViewBindings.findChildViewById(poiHeaderRoot, poiHeaderId);
                        if (shareImage != null) {
                            poiHeaderId = R.id.tv_address;
                            TextView addressText = ViewBindings.findChildViewById(poiHeaderRoot, poiHeaderId);
                            if (addressText != null) {
                                poiHeaderId = R.id.tv_distance;
                                TextView distanceText = ViewBindings.findChildViewById(poiHeaderRoot, poiHeaderId);
                                if (distanceText != null) {
                                    poiHeaderId = R.id.tv_poi_name;
                                    TextView poiNameText = ViewBindings.findChildViewById(poiHeaderRoot, poiHeaderId);
                                    if (poiNameText != null) {
                                        // Built as soon as all five header views exist, before any
                                        // stats lookup, so a later stats miss throws away this
                                        // binding along with everything else.
                                        ItemPoiHeaderBinding poiHeaderBinding = new ItemPoiHeaderBinding((ConstraintLayout) poiHeaderRoot,
                                                backImage, shareImage, addressText, distanceText, poiNameText);
                                        // Back to root-level searching: id now holds
                                        // layout_poi_stats, which the throw after the stats block
                                        // reports if this include is missing.
                                        id = R.id.layout_poi_stats;
                                        // A null here skips the whole stats block, and the miss is
                                        // named through rootView's resources for the same reason
                                        // as the header include.
                                        View poiStatsRoot = ViewBindings.findChildViewById(rootView, id);
                                        if (poiStatsRoot != null) {
                                            // poiHeaderId is reused for the stats subtree, so from
                                            // here the throw at this level names stats ids, not
                                            // header ids.
                                            poiHeaderId = R.id.emoji_avoid;
                                            // Checked for presence only: the result is cast and
                                            // compared with null but never stored, yet its absence
                                            // still aborts bind.
                                            if ((ImageView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                poiHeaderId = R.id.emoji_recommendation;
                                                if ((ImageView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                    poiHeaderId = R.id.feedCardContainer;
                                                    if ((RoundConstraintLayout) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                        // Stats children are searched only under
                                                        // poiStatsRoot, mirroring the header lookups.
                                                        poiHeaderId = R.id.fl_avoid_dishes;
                                                        FlexboxLayout flAvoidDishes = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                        if (flAvoidDishes != null) {
                                                            poiHeaderId = R.id.fl_default_info;
                                                            FrameLayout flDefaultInfo = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                            if (flDefaultInfo != null) {
                                                                poiHeaderId = R.id.fl_recommend_dishes;
                                                                FlexboxLayout flRecommendDishes = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                if (flRecommendDishes != null) {
                                                                    poiHeaderId = R.id.fl_recommendation_bar;
                                                                    FrameLayout flRecommendationBar = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                    if (flRecommendationBar != null) {
                                                                        poiHeaderId = R.id.flexbox_tags;
                                                                        FlexboxLayout flexboxTags = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                        if (flexboxTags != null) {
                                                                            // Three avatar images, each required and each kept
                                                                            // in its own field.
                                                                            poiHeaderId = R.id.iv_avatar_1;
                                                                            XYImageView ivAvatar1 = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                            if (ivAvatar1 != null) {
                                                                                poiHeaderId = R.id.iv_avatar_2;
                                                                                XYImageView ivAvatar2 = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                if (ivAvatar2 != null) {
                                                                                    poiHeaderId = R.id.iv_avatar_3;
                                                                                    XYImageView ivAvatar3 = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                    if (ivAvatar3 != null) {
                                                                                        // A run of required layout containers, each stored
                                                                                        // for the stats binding; a miss in any one names
                                                                                        // that id.
                                                                                        poiHeaderId = R.id.ll_avoid;
                                                                                        LinearLayout llAvoid = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                        if (llAvoid != null) {
                                                                                            poiHeaderId = R.id.ll_avoid_dishes;
                                                                                            LinearLayout llAvoidDishes = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                            if (llAvoidDishes != null) {
                                                                                                poiHeaderId = R.id.llEmpty;
                                                                                                FrameLayout llEmpty = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                if (llEmpty != null) {
                                                                                                    poiHeaderId = R.id.ll_recommend_dishes;
                                                                                                    LinearLayout llRecommendDishes = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                    if (llRecommendDishes != null) {
                                                                                                        poiHeaderId = R.id.ll_recommendation;
                                                                                                        LinearLayout llRecommendation = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                        if (llRecommendation != null) {
                                                                                                            poiHeaderId = R.id.ll_user_avatars;
                                                                                                            LinearLayout llUserAvatars = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                            if (llUserAvatars != null) {
                                                                                                                poiHeaderId = R.id.ll_user_stats;
                                                                                                                LinearLayout llUserStats = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                                if (llUserStats != null) {
                                                                                                                    poiHeaderId = R.id.tv_avoid_percent;
                                                                                                                    TextView tvAvoidPercent = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                                    if (tvAvoidPercent != null) {
                                                                                                                        // Six dish labels, tv_dish_1 to tv_dish_3 and
                                                                                                                        // tv_dish_x1 to tv_dish_x3, must exist as
                                                                                                                        // RoundTextViews but are not kept.
                                                                                                                        poiHeaderId = R.id.tv_dish_1;
                                                                                                                        if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                            poiHeaderId = R.id.tv_dish_2;
                                                                                                                            if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                poiHeaderId = R.id.tv_dish_3;
                                                                                                                                if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                    poiHeaderId = R.id.tv_dish_x1;
                                                                                                                                    if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                        poiHeaderId = R.id.tv_dish_x2;
                                                                                                                                        if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                            poiHeaderId = R.id.tv_dish_x3;
                                                                                                                                            if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                                poiHeaderId = R.id.tv_recommend_desc;
                                                                                                                                                TextView tvRecommendDesc = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                                                                if (tvRecommendDesc != null) {
                                                                                                                                                    poiHeaderId = R.id.tv_recommend_number;
                                                                                                                                                    TextView tvRecommendNumber = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                                                                    if (tvRecommendNumber != null) {
                                                                                                                                                        poiHeaderId = R.id.tv_recommend_percent;
                                                                                                                                                        TextView tvRecommendPercent = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                                                                        if (tvRecommendPercent != null) {
                                                                                                                                                            // The same presence-only rule applies to six tag
                                                                                                                                                            // labels, tv_tag_1 to tv_tag_6.
                                                                                                                                                            poiHeaderId = R.id.tv_tag_1;
                                                                                                                                                            if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                                                poiHeaderId = R.id.tv_tag_2;
                                                                                                                                                                if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                                                    poiHeaderId = R.id.tv_tag_3;
                                                                                                                                                                    if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                                                        poiHeaderId = R.id.tv_tag_4;
                                                                                                                                                                        if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                                                            poiHeaderId = R.id.tv_tag_5;
                                                                                                                                                                            if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                                                                poiHeaderId = R.id.tv_tag_6;
                                                                                                                                                                                if ((RoundTextView) ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId) != null) {
                                                                                                                                                                                    // The last three stats lookups are plain Views; once
                                                                                                                                                                                    // viewRecommendBg is found, every stats view has
                                                                                                                                                                                    // been checked.
                                                                                                                                                                                    poiHeaderId = R.id.view_avoid_bg;
                                                                                                                                                                                    View viewAvoidBg = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                                                                                                    if (viewAvoidBg != null) {
                                                                                                                                                                                        poiHeaderId = R.id.view_middle_bg;
                                                                                                                                                                                        View viewMiddleBg = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                                                                                                        if (viewMiddleBg != null) {
                                                                                                                                                                                            poiHeaderId = R.id.view_recommend_bg;
                                                                                                                                                                                            View viewRecommendBg = ViewBindings.findChildViewById(poiStatsRoot, poiHeaderId);
                                                                                                                                                                                            if (viewRecommendBg != null) {
                                                                                                                                                                                                // The root is cast to ConstraintLayout here.
                                                                                                                                                                                                // Arguments are positional and several share a type,
                                                                                                                                                                                                // such as three XYImageViews, six LinearLayouts and
                                                                                                                                                                                                // four TextViews, so a swapped pair compiles but
                                                                                                                                                                                                // wires the wrong view.
                                                                                                                                                                                                ItemPoiStatsBinding poiStatsBinding = new ItemPoiStatsBinding((ConstraintLayout) poiStatsRoot,
                                                                                                                                                                                                        flAvoidDishes, flDefaultInfo, flRecommendDishes,
                                                                                                                                                                                                        flRecommendationBar, flexboxTags, ivAvatar1,
                                                                                                                                                                                                        ivAvatar2, ivAvatar3, llAvoid,
                                                                                                                                                                                                        llAvoidDishes, llEmpty, llRecommendDishes,
                                                                                                                                                                                                        llRecommendation, llUserAvatars, llUserStats,
                                                                                                                                                                                                        tvAvoidPercent, tvRecommendDesc, tvRecommendNumber,
                                                                                                                                                                                                        tvRecommendPercent, viewAvoidBg, viewMiddleBg,
                                                                                                                                                                                                        viewRecommendBg);
                                                                                                                                                                                                // Remaining root-level views; a miss here reaches
                                                                                                                                                                                                // the throw just inside the viewRecommendBg block,
                                                                                                                                                                                                // which reports id through rootView's resources.
                                                                                                                                                                                                id = R.id.ll_feed_title;
                                                                                                                                                                                                LinearLayout feedTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (feedTitle != null) {
                                                                                                                                                                                                    // ll_poi_content_container must exist as a
                                                                                                                                                                                                    // ConstraintLayout but is only checked, not kept.
                                                                                                                                                                                                    id = R.id.ll_poi_content_container;
                                                                                                                                                                                                    if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                                                                                                                                                        id = R.id.nsv_feed_detail_scroll;
                                                                                                                                                                                                        NestedScrollView feedScroll = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (feedScroll != null) {
                                                                                                                                                                                                            id = R.id.rv_poi_feed_list;
                                                                                                                                                                                                            RecyclerView poiFeedList = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (poiFeedList != null) {
                                                                                                                                                                                                                id = R.id.tv_poi_feed_title;
                                                                                                                                                                                                                TextView poiFeedTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (poiFeedTitle != null) {
                                                                                                                                                                                                                    id = R.id.v_feed_detail_dynamic_handle;
                                                                                                                                                                                                                    View dynamicHandle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (dynamicHandle != null) {
                                                                                                                                                                                                                        // Reached only when every lookup above succeeded;
                                                                                                                                                                                                                        // the cast to CoordinatorLayout is the only check on
                                                                                                                                                                                                                        // the root's own class.
                                                                                                                                                                                                                        return new ComponentPoiDetailBinding((CoordinatorLayout) rootView,
                                                                                                                                                                                                                                feedDetailDynamicLayout, frameLayout, poiHeaderBinding,
                                                                                                                                                                                                                                poiStatsBinding, feedTitle, feedScroll, poiFeedList,
                                                                                                                                                                                                                                poiFeedTitle, dynamicHandle);
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                                // a missing top-level view is reported against the root view
                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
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
                                            // Reached when the stats include exists but one of its
                                            // children is missing; poiHeaderId names that child
                                            // and its name is resolved through poiStatsRoot's
                                            // resources. For example, a missing tv_tag_4 stops the
                                            // chain there and reports tv_tag_4.
                                            throw new NullPointerException("Missing required view with ID: ".concat(poiStatsRoot.getResources().getResourceName(poiHeaderId)));
                                        }
                                        // Reached when layout_poi_stats itself is missing, with id
                                        // still holding that id.
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the header include exists but one of its five children is
                    // missing; poiHeaderId holds the child looked up last, so a missing
                    // tv_distance is reported as such and tv_poi_name is never searched.
                    throw new NullPointerException("Missing required view with ID: ".concat(poiHeaderRoot.getResources().getResourceName(poiHeaderId)));
                }
            }
        }
        // Reached when one of the first three root-level lookups fails: the drag layer, the handle
        // control or the header include. getResourceName gives the package:type/entry form, which
        // the message appends to its fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
