/*
 * Binds the chat input box by looking up each required child of the given view in a fixed order:
 * the voice bar, the emoji, plus and send buttons, the rich text field, the message layout, the
 * bottom panel, the red dot, the quote stub, the top container and the voice icon. The lookups are
 * nested, so the first missing view stops the search. Its resource name goes into the
 * NullPointerException, and the binding is built only when every view is found.
 */
package com.soltarex.chat.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;
import com.soltarex.chat.input.ChatPageBottomOperateView;
import com.soltarex.chat.richtext.RichEditTextPro;
import com.lorvodex.ui.roudview.RoundConstraintLayout;

public final class ImInputBoxBinding {
    public final TextView chatVoiceBar;
    public final ImageView emojiBtn;
    public final RichEditTextPro inputTextView;
    public final RoundConstraintLayout msgLayout;
    public final ChatPageBottomOperateView panel;
    public final ImageView plusBtn;
    public final View plusRedDot;
    /**
     * A ViewStub that is not yet inflated; callers inflate it to show the quote view.
     */
    public final ViewStub quoteViewStub;
    public final View root;
    public final ImageView sendBtn;
    public final FrameLayout topInputContainer;
    public final ImageView voiceIv;

    /**
     * The first argument is the root view that bind was given, not a child.
     */
    public ImInputBoxBinding(View view, TextView textView, ImageView imageView, RichEditTextPro richEditTextPro, RoundConstraintLayout roundConstraintLayout, ChatPageBottomOperateView chatPageBottomOperateView, ImageView imageView2, View view2, ViewStub viewStub, ImageView imageView3, FrameLayout frameLayout, ImageView imageView4) {
        this.root = view;
        this.chatVoiceBar = textView;
        this.emojiBtn = imageView;
        this.inputTextView = richEditTextPro;
        this.msgLayout = roundConstraintLayout;
        this.panel = chatPageBottomOperateView;
        this.plusBtn = imageView2;
        this.plusRedDot = view2;
        this.quoteViewStub = viewStub;
        this.sendBtn = imageView3;
        this.topInputContainer = frameLayout;
        this.voiceIv = imageView4;
    }

    /**
     * Each lookup stores its id before searching, so at the throw the id variable names the first
     * view that was not found.
     */
    public static ImInputBoxBinding bind(View view) {
        // The first three lookups use i; the rest use i2, which is copied back into i only on the
        // path that reached them.
        int i = R.id.chat_voice_bar;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.emojiBtn;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.inputTextView;
                RichEditTextPro richEditTextPro = (RichEditTextPro) ViewBindings.findChildViewById(view, i);
                if (richEditTextPro != null) {
                    int i2 = R.id.line;
                    // The Guideline at R.id.line must be present, but it is only checked and never
                    // kept in the binding.
                    if (((Guideline) ViewBindings.findChildViewById(view, i2)) != null) {
                        i2 = R.id.msgLayout;
                        RoundConstraintLayout roundConstraintLayout = (RoundConstraintLayout) ViewBindings.findChildViewById(view, i2);
                        if (roundConstraintLayout != null) {
                            i2 = R.id.panel;
                            ChatPageBottomOperateView chatPageBottomOperateView = (ChatPageBottomOperateView) ViewBindings.findChildViewById(view, i2);
                            if (chatPageBottomOperateView != null) {
                                i2 = R.id.plusBtn;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i2);
                                if (imageView2 != null) {
                                    i2 = R.id.plusRedDot;
                                    // plusRedDot is looked up as a plain View, so any view type is
                                    // accepted there.
                                    View findChildViewById = ViewBindings.findChildViewById(view, i2);
                                    if (findChildViewById != null) {
                                        i2 = R.id.quoteViewStub;
                                        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i2);
                                        if (viewStub != null) {
                                            i2 = R.id.sendBtn;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i2);
                                            if (imageView3 != null) {
                                                i2 = R.id.topInputContainer;
                                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i2);
                                                if (frameLayout != null) {
                                                    i2 = R.id.voiceIv;
                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i2);
                                                    if (imageView4 != null) {
                                                        // Reached only when all eleven stored views and the
                                                        // guideline were found.
                                                        return new ImInputBoxBinding(view, textView, imageView, richEditTextPro, roundConstraintLayout, chatPageBottomOperateView, imageView2, findChildViewById, viewStub, imageView3, frameLayout, imageView4);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs when the text field was found but a later lookup failed; e.g. a missing
                    // sendBtn leaves i2 = R.id.sendBtn, which is copied into i here.
                    i = i2;
                }
            }
        }
        // Turns the failed id into its resource name for the exception; if the voice bar is
        // missing, i is still R.id.chat_voice_bar.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
