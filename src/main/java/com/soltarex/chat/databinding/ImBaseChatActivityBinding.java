/*
 * Inflates the chat screen layout and binds its top-level parts, including a nested binding for
 * the empty guide built from views found inside the guide's own subtree. The guide is checked
 * first, then the input box, message list and tool bar. The first missing id aborts with an
 * exception naming it. getRoot returns the inflated ConstraintLayout itself, held in the root
 * field.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;
import com.soltarex.chat.conversation.widget.ChatToolBar;
import com.soltarex.chat.input.IMInputBox;

/**
 * View binding of im_base_chat_activity, the chat screens' layout (BaseChatActivity): the group
 * empty guide, the message list (msgList), the input box and the tool bar, the lookups that
 * app.dispatch.DispatchFunction's inlined copy of inflate makes.
 */
public final class ImBaseChatActivityBinding implements ViewBinding {
  @NonNull
  public final GroupChatEmptyGuideBinding groupChatEmptyGuide;

  @NonNull
  public final IMInputBox inputBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ChatToolBar toolBar;

  /**
   * Public, so callers can build it directly from views without the checks that inflate performs.
   */
  public ImBaseChatActivityBinding(@NonNull GroupChatEmptyGuideBinding groupChatEmptyGuide,
      @NonNull IMInputBox inputBox, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout root, @NonNull ChatToolBar toolBar) {
    this.groupChatEmptyGuide = groupChatEmptyGuide;
    this.inputBox = inputBox;
    this.recyclerView = recyclerView;
    this.root = root;
    this.toolBar = toolBar;
  }

  public static ImBaseChatActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no parent to generate layout params from, so the root's
    // layout_ attributes are not applied here, and attaching the view is left to the caller.
    View view = inflater.inflate(R.layout.im_base_chat_activity, null, false);

    int id;
    missingId: {
      id = R.id.groupChatEmptyGuide;
      View emptyGuide = ViewBindings.findChildViewById(view, id);
      if (emptyGuide == null) {
        break missingId;
      }
      id = R.id.emptyGuideAction;
      // These lookups search emptyGuide's subtree rather than the whole layout, so a matching id
      // elsewhere on the screen does not satisfy them.
      TextView actionView = ViewBindings.findChildViewById(emptyGuide, id);
      if (actionView == null) {
        break missingId;
      }
      id = R.id.emptyGuideDesc;
      TextView descView = ViewBindings.findChildViewById(emptyGuide, id);
      if (descView == null) {
        break missingId;
      }
      id = R.id.emptyGuideTitle;
      TextView titleView = ViewBindings.findChildViewById(emptyGuide, id);
      if (titleView == null) {
        break missingId;
      }
      // The container and icon must exist but are not kept: the nested binding takes only the
      // guide root and its action, description and title views.
      id = R.id.emptyGuideContainer;
      if ((LinearLayout) ViewBindings.findChildViewById(emptyGuide, id) == null) {
        break missingId;
      }
      id = R.id.emptyGuideIcon;
      if ((ImageView) ViewBindings.findChildViewById(emptyGuide, id) == null) {
        break missingId;
      }
      // The casts of emptyGuide here and of view below throw ClassCastException if those roots are
      // not ConstraintLayouts; the NullPointerException path only reports ids that were not found.
      GroupChatEmptyGuideBinding guideBinding = new GroupChatEmptyGuideBinding(
          (ConstraintLayout) emptyGuide, actionView, descView, titleView);

      id = R.id.inputBox;
      IMInputBox inputBox = ViewBindings.findChildViewById(view, id);
      if (inputBox == null) {
        break missingId;
      }

      id = R.id.msgList;
      RecyclerView msgList = ViewBindings.findChildViewById(view, id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ChatToolBar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ImBaseChatActivityBinding(guideBinding, inputBox, msgList,
          (ConstraintLayout) view, toolbar);
    }

    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
