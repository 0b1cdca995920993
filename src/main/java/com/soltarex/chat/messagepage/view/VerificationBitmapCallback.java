/*
 * Wraps the Bitmap passed to its overridden callback in a BitmapDrawable and sets it as the
 * background of the bgView in the view holder given to the constructor.
 */
package com.soltarex.chat.messagepage.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import n2.g;

public final class VerificationBitmapCallback extends g<Bitmap> {
    public final VerificationSectionBinder.ViewHolder holder;

    public VerificationBitmapCallback(VerificationSectionBinder.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void a(Object obj) {
        // The argument is cast unchecked, so anything other than a Bitmap throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) obj;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        this.holder.binding.bgView.setBackground(bitmapDrawable);
    }
}
