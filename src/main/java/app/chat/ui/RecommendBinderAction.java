/*
 * Acts on a recommend-section view holder in one of two ways, picked by which constructor built
 * it. Type 0 swaps the placeholder for the filled layout, loads the avatar from AccountUtils' user
 * info and attaches an action click handler. Type 1 passes the received value, the holder and the
 * binder into a RecommendVerifyHandler.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.soltarex.chat.R;
import com.soltarex.chat.databinding.ItemRecommendSectionBinding;
import com.soltarex.chat.messagepage.view.RecommendSectionBinder;
import com.soltarex.chat.messagepage.view.RecommendVerifyHandler;
import com.soltarex.common.account.data.UserBaseInfo;
import com.soltarex.common.account.data.UserInfo;

import app.account.AccountUtils;

import account.privacy.ClickListener;

import h20.e0_2;
import h20.q0;

import function.Function1;

public final class RecommendBinderAction implements Function1 {

    public final int type;
    public final RecommendSectionBinder binder;
    public final RecommendSectionBinder.ViewHolder holder;

    /**
     * Argument order alone decides the mode: (binder, holder) gives type 0, and (holder, binder)
     * gives type 1.
     */
    public RecommendBinderAction(RecommendSectionBinder binder, RecommendSectionBinder.ViewHolder holder) {
        this.type = 0;
        this.binder = binder;
        this.holder = holder;
    }

    public RecommendBinderAction(RecommendSectionBinder.ViewHolder holder, RecommendSectionBinder binder) {
        this.type = 1;
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public Object invoke(Object view) {
        switch (type) {
            case 0:
                // The argument is only cast here; every change goes through holder.binding.
                ConstraintLayout it1 = (ConstraintLayout) view;
                holder.binding.avatarImage.setVisibility(View.VISIBLE);
                ItemRecommendSectionBinding binding = holder.binding;
                binding.titleView.setVisibility(View.VISIBLE);
                binding.subtitleView.setVisibility(View.VISIBLE);
                binding.arrowView.setVisibility(View.VISIBLE);
                binding.placeholderView.setVisibility(View.GONE);
                ImageView avatarImage = binding.avatarImage;
                RequestManager guide = Glide.with(avatarImage);
                // Stays null when there is no user info or no base info, and that null is still
                // handed to Glide.
                String avatar = null;
                UserInfo userInfo = AccountUtils.getUserInfo();
                if (userInfo != null) {
                    UserBaseInfo baseInfo = userInfo.getInfo();
                    if (baseInfo != null) {
                        avatar = baseInfo.getAvatar();
                    }
                }
                ((RequestBuilder) ((RequestBuilder) guide.load(avatar).e()).r(R.drawable.ic_default_avatar)).into(avatarImage);
                // A fresh ClickListener is attached on each run, replacing any earlier one on
                // actionView.
                ClickListener clickListener = new ClickListener(1);
                binding.actionView.setOnClickListener(clickListener);
                break;

            default:
                // For type 1 the argument must be an fz.g, or the cast throws.
                fz.g pair = (fz.g) view;
                h20.e.b(e0_2.a(q0.b), null, null,
                        new RecommendVerifyHandler(holder, pair, binder, null), 3);
                break;
        }
        return fz.m.a;
    }
}
