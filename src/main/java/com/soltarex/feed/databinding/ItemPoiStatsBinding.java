package com.soltarex.feed.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.lorvodex.widgets.XYImageView;

/**
 * Binding for the place page's summary card (layout_poi_stats inside component_poi_detail): the
 * comment row with its avatars, the recommend/avoid bar with its percentages and dishes, and the
 * default tags. ComponentPoiDetailBinding.bind finds the views (in this constructor's order) and
 * builds it; the fields carry the names the place page's observer reads.
 */
public final class ItemPoiStatsBinding {
   @NonNull
   public final ConstraintLayout rootView;
   /** fl_avoid_dishes: the dishes to avoid (tv_dish_x1..3). */
   @NonNull
   public final FlexboxLayout notRecommendContainer;
   /** fl_default_info: the tags shown when there is no dish summary. */
   @NonNull
   public final FrameLayout defaultSection;
   /** fl_recommend_dishes: the recommended dishes (tv_dish_1..3). */
   @NonNull
   public final FlexboxLayout recommendContainer;
   /** fl_recommendation_bar: the dish summary (bar, percentages, dishes). */
   @NonNull
   public final FrameLayout dishesSection;
   /** flexbox_tags: tv_tag_1..6. */
   @NonNull
   public final FlexboxLayout tagContainer;
   @NonNull
   public final XYImageView avatar1;
   @NonNull
   public final XYImageView avatar2;
   @NonNull
   public final XYImageView avatar3;
   @NonNull
   public final LinearLayout llAvoid;
   /** ll_avoid_dishes: the avoid column's dish row. */
   @NonNull
   public final LinearLayout notRecommendEmpty;
   /** llEmpty: shown in place of the comment row when nobody has commented. */
   @NonNull
   public final FrameLayout commentHeader;
   /** ll_recommend_dishes: the recommend column's dish row. */
   @NonNull
   public final LinearLayout recommendEmpty;
   @NonNull
   public final LinearLayout llRecommendation;
   /** ll_user_avatars. */
   @NonNull
   public final LinearLayout avatarRow;
   /** ll_user_stats: the commenters' avatars, count and summary. */
   @NonNull
   public final LinearLayout commentRow;
   /** tv_avoid_percent. */
   @NonNull
   public final TextView notRecommendPercent;
   /** tv_recommend_desc. */
   @NonNull
   public final TextView commentDesc;
   /** tv_recommend_number. */
   @NonNull
   public final TextView commentCount;
   /** tv_recommend_percent. */
   @NonNull
   public final TextView recommendPercent;
   /** view_avoid_bg: the avoid share of the bar (its weight). */
   @NonNull
   public final View notRecommendBar;
   @NonNull
   public final View viewMiddleBg;
   /** view_recommend_bg: the recommend share of the bar (its weight). */
   @NonNull
   public final View recommendBar;

   public ItemPoiStatsBinding(@NonNull ConstraintLayout rootView, @NonNull FlexboxLayout flAvoidDishes,
         @NonNull FrameLayout flDefaultInfo, @NonNull FlexboxLayout flRecommendDishes,
         @NonNull FrameLayout flRecommendationBar, @NonNull FlexboxLayout flexboxTags,
         @NonNull XYImageView ivAvatar1, @NonNull XYImageView ivAvatar2, @NonNull XYImageView ivAvatar3,
         @NonNull LinearLayout llAvoid, @NonNull LinearLayout llAvoidDishes, @NonNull FrameLayout llEmpty,
         @NonNull LinearLayout llRecommendDishes, @NonNull LinearLayout llRecommendation,
         @NonNull LinearLayout llUserAvatars, @NonNull LinearLayout llUserStats,
         @NonNull TextView tvAvoidPercent, @NonNull TextView tvRecommendDesc,
         @NonNull TextView tvRecommendNumber, @NonNull TextView tvRecommendPercent,
         @NonNull View viewAvoidBg, @NonNull View viewMiddleBg, @NonNull View viewRecommendBg) {
      this.rootView = rootView;
      this.notRecommendContainer = flAvoidDishes;
      this.defaultSection = flDefaultInfo;
      this.recommendContainer = flRecommendDishes;
      this.dishesSection = flRecommendationBar;
      this.tagContainer = flexboxTags;
      this.avatar1 = ivAvatar1;
      this.avatar2 = ivAvatar2;
      this.avatar3 = ivAvatar3;
      this.llAvoid = llAvoid;
      this.notRecommendEmpty = llAvoidDishes;
      this.commentHeader = llEmpty;
      this.recommendEmpty = llRecommendDishes;
      this.llRecommendation = llRecommendation;
      this.avatarRow = llUserAvatars;
      this.commentRow = llUserStats;
      this.notRecommendPercent = tvAvoidPercent;
      this.commentDesc = tvRecommendDesc;
      this.commentCount = tvRecommendNumber;
      this.recommendPercent = tvRecommendPercent;
      this.notRecommendBar = viewAvoidBg;
      this.viewMiddleBg = viewMiddleBg;
      this.recommendBar = viewRecommendBg;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
