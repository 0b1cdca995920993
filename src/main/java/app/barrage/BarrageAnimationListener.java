/*
 * Marks a barrage bullet as read once its view has moved far enough left. It runs on every frame
 * of a ValueAnimator and adds offset to the view's translationX. Once that sum is at or below
 * limitX, it looks at the view's tag. If the tag holds a BulletAboutMeList with a post id and the
 * view has no read tag yet, it sets the read tag, launches a BarrageStartCoroutine in the
 * manager's scope and logs the post id.
 */
package app.barrage;

import android.animation.ValueAnimator;
import android.view.View;

import com.soltarex.entitys.BulletAboutMeList;
import com.soltarex.map.R;

import unnamed.AppHelpers;

/**
 * 弹幕动画监听器
 *
 **/
public final class BarrageAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Added to translationX before the limit test. For example, with limitX 200, a translationX of
     * 150 plus 40 gives 190 and passes, while 170 plus 40 gives 210 and does not.
     */
    public final float offset;
    public final float limitX;
    public final View barrageView;
    public final BarrageManager manager;

    public BarrageAnimationListener(View barrageView, float offset, float limitX, BarrageManager manager) {
        this.barrageView = barrageView;
        this.offset = offset;
        this.limitX = limitX;
        this.manager = manager;
    }

    // 重写监听接口的核心方法，动画更新时触发
    public final void onAnimationUpdate(ValueAnimator animation) {
        // 1. 计算弹幕View当前X轴位置（X偏移 + 偏移量）
        float currentX = this.barrageView.getTranslationX() + this.offset;

        // 2. 判断是否需要处理已读（核心条件：到达位置 + 有数据 + 未标记已读）
        if (currentX <= this.limitX && this.barrageView.getTag() != null) {
            // 获取View绑定的弹幕数据
            Object barrageItem = this.barrageView.getTag();
            // Any other tag type leaves bulletAboutMeList null, and the frame then does nothing.
            boolean isBulletItem = barrageItem instanceof BulletAboutMeList;
            BulletAboutMeList bulletAboutMeList = isBulletItem ? (BulletAboutMeList) barrageItem : null;

            // 检查数据合法性（有post数据）
            String childBarrageManager = bulletAboutMeList != null ? bulletAboutMeList.getPostId() : null;
            if (childBarrageManager != null) {
                // 检查是否已标记已读（防止重复处理）
                if (this.barrageView.getTag(R.id.barrage_read_tag) == null) {
                    // The flag is set before the launch because later frames still pass the
                    // position test. Without it, a new coroutine would start on every remaining
                    // frame; with it, one starts at most once per view.
                    this.barrageView.setTag(R.id.barrage_read_tag, Boolean.TRUE);
                    // 协程开启：异步处理已读
                    kotlinx.coroutines.BuildersKt.launch(this.manager.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BarrageStartCoroutine(this.manager, bulletAboutMeList, null));
                    AppHelpers.logMessage("read bullet: ", bulletAboutMeList.getPostId(), "BarrageManager");
                }
            }
        }
    }
}
