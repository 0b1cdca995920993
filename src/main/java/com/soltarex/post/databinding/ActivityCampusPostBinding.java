/*
 * Gives the post composer typed access to activity_campus_post. inflate builds the layout
 * detached, finds each child with ViewBindings.findChildViewById and passes it by position to the
 * constructor, which only stores it. The place row is not a flat field but its own binding, made
 * by handing the view with ID location_layout to CampusPostLocationLayoutBinding.bind, so its
 * inner views are reached through locationLayout. The class does not implement ViewBinding, and
 * nothing checks that a lookup found its view.
 */
package com.soltarex.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.post.R;
import com.soltarex.post.widget.ComponentBtnContainer;
import com.soltarex.post.widget.CustomPostToastView;

/**
 * View binding of activity_campus_post, the post composer (CampusPostActivity and
 * CampusEditPostActivity): header with close, avatar, category and submit; the text, the image
 * row, the place row (campus_post_location_layout), the component panels and their buttons, the
 * album and hide-keyboard buttons, and the composer's toast.
 */
public final class ActivityCampusPostBinding {
    /**
     * Typed as View, so the layout may have any root class without a cast failing.
     */
    public final View root;
    public final LinearLayout headerLayout;
    public final ImageView closeBtn;
    public final XYImageView avatarIv;
    public final XYImageView categoryIconIv;
    public final TextView categoryNameTv;
    public final TextView submitBtn;
    public final LinearLayout contentLayout;
    public final EditText contentEt;
    public final LinearLayout imageLayout;
    public final TextView imageTitleTv;
    public final TextView imageTipTv;
    public final RecyclerView imageRv;
    public final View imageDivider;
    /**
     * A nested binding rather than a view, built from the view whose ID is location_layout.
     */
    public final CampusPostLocationLayoutBinding locationLayout;
    public final LinearLayout componentLayout;
    public final LinearLayout moreComponentLayout;
    /**
     * Looked up by R.id.component_btn_container (2131368467), which is a different constant from
     * R.layout.component_btn_container (2131558506) despite the shared name. The view with that ID
     * must be a ComponentBtnContainer, or inflate throws ClassCastException.
     */
    public final ComponentBtnContainer componentBtnContainer;
    public final ImageView albumBtn;
    public final ImageView hideKeyboardBtn;
    /**
     * For the same reason, this view must be a CustomPostToastView in the layout.
     */
    public final CustomPostToastView postToastView;

    /**
     * Arguments are taken by position, and many share a type (five are LinearLayout, for example),
     * so a swap between them compiles without any error.
     */
    public ActivityCampusPostBinding(View root, LinearLayout headerLayout, ImageView closeBtn, XYImageView avatarIv,
                                     XYImageView categoryIconIv, TextView categoryNameTv, TextView submitBtn,
                                     LinearLayout contentLayout, EditText contentEt, LinearLayout imageLayout,
                                     TextView imageTitleTv, TextView imageTipTv, RecyclerView imageRv, View imageDivider,
                                     CampusPostLocationLayoutBinding locationLayout, LinearLayout componentLayout,
                                     LinearLayout moreComponentLayout, ComponentBtnContainer componentBtnContainer,
                                     ImageView albumBtn, ImageView hideKeyboardBtn, CustomPostToastView postToastView) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.closeBtn = closeBtn;
        this.avatarIv = avatarIv;
        this.categoryIconIv = categoryIconIv;
        this.categoryNameTv = categoryNameTv;
        this.submitBtn = submitBtn;
        this.contentLayout = contentLayout;
        this.contentEt = contentEt;
        this.imageLayout = imageLayout;
        this.imageTitleTv = imageTitleTv;
        this.imageTipTv = imageTipTv;
        this.imageRv = imageRv;
        this.imageDivider = imageDivider;
        this.locationLayout = locationLayout;
        this.componentLayout = componentLayout;
        this.moreComponentLayout = moreComponentLayout;
        this.componentBtnContainer = componentBtnContainer;
        this.albumBtn = albumBtn;
        this.hideKeyboardBtn = hideKeyboardBtn;
        this.postToastView = postToastView;
    }

    public static ActivityCampusPostBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false gives an unattached view with no parent layout
        // params, so the caller must attach it.
        View view = inflater.inflate(R.layout.activity_campus_post, null, false);
        // findChildViewById looks only among the root's descendants, not at the root itself, and
        // returns null when none has the ID; each result takes its parameter's type by inference.
        return new ActivityCampusPostBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.header_layout),
                ViewBindings.findChildViewById(view, R.id.close_btn),
                ViewBindings.findChildViewById(view, R.id.avatar_iv),
                ViewBindings.findChildViewById(view, R.id.category_icon_iv),
                ViewBindings.findChildViewById(view, R.id.category_name_tv),
                ViewBindings.findChildViewById(view, R.id.submit_btn),
                ViewBindings.findChildViewById(view, R.id.content_layout),
                ViewBindings.findChildViewById(view, R.id.content_et),
                ViewBindings.findChildViewById(view, R.id.image_layout),
                ViewBindings.findChildViewById(view, R.id.image_title_tv),
                ViewBindings.findChildViewById(view, R.id.image_tip_tv),
                ViewBindings.findChildViewById(view, R.id.image_rv),
                ViewBindings.findChildViewById(view, R.id.image_divider),
                CampusPostLocationLayoutBinding.bind(ViewBindings.findChildViewById(view, R.id.location_layout)),
                ViewBindings.findChildViewById(view, R.id.component_layout),
                ViewBindings.findChildViewById(view, R.id.more_component_layout),
                ViewBindings.findChildViewById(view, R.id.component_btn_container),
                ViewBindings.findChildViewById(view, R.id.album_btn),
                ViewBindings.findChildViewById(view, R.id.hide_keyboard_btn),
                ViewBindings.findChildViewById(view, R.id.post_toast_view));
    }
}
