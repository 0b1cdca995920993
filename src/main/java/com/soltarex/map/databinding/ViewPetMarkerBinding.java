package com.soltarex.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltarex.map.R;

/**
 * Holds the pet marker's views (layout view_pet_marker, a merge into its parent): the speech
 * bubble with its text and the hidden copy that measures it, the spacer shown under short texts,
 * the decoration and the pet image.
 */
public final class ViewPetMarkerBinding implements ViewBinding {
    private final ViewGroup rootView;

    public final ConstraintLayout clBubble;

    public final ImageView ivDecoration;

    public final ImageView ivPet;

    public final ConstraintLayout rlContent;

    public final TextView tvContent;

    public final TextView tvFakeContent;

    public final View vSpace;

    private ViewPetMarkerBinding(ViewGroup rootView) {
        this.rootView = rootView;
        this.clBubble = rootView.findViewById(R.id.cl_bubble);
        this.ivDecoration = rootView.findViewById(R.id.iv_decoration);
        this.ivPet = rootView.findViewById(R.id.iv_Pet);
        this.rlContent = rootView.findViewById(R.id.rl_content);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.tvFakeContent = rootView.findViewById(R.id.tv_fake_content);
        this.vSpace = rootView.findViewById(R.id.v_space);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewPetMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_pet_marker, parent);
        return new ViewPetMarkerBinding(parent);
    }
}
