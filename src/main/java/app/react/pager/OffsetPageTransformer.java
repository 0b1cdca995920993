/*
 * Shifts each ViewPager2 page by pageSize times its position offset along the pager's orientation,
 * mirroring the horizontal shift for right-to-left layouts.
 */
package app.react.pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {

  public final int pageSize;
  public final ViewPager2 pager;

  public OffsetPageTransformer(int pageSize, ViewPager2 viewPager2) {
    this.pageSize = pageSize;
    this.pager = viewPager2;
  }

  @Override
  public final void transformPage(View view, float offset) {
    float translationOffset = (float) this.pageSize * offset;
    ViewPager2 pager = this.pager;
    // Orientation 0 is ViewPager2's horizontal mode; anything else moves pages on the Y axis.
    if (pager.getOrientation() == 0) {
      // 从右到左布局时水平方向取反
      int rtl = (pager.getLayoutDirection() == 1) ? 1 : 0;
      if (rtl != 0) {
        translationOffset = -translationOffset;
      }
      view.setTranslationX(translationOffset);
    } else {
      view.setTranslationY(translationOffset);
    }
  }

}
