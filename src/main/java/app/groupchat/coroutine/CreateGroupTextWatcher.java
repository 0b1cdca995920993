/*
 * Watches the group-name input of a CreateGroupDialog and keeps the dialog's counter and create
 * button in step with it. Only onTextChanged does work. It shows the length over 24, and it
 * enables the button and paints it black when the trimmed name is non-blank, or paints it grey
 * otherwise. The first time a non-blank name appears while the dialog's isSubmitting flag is
 * false, it sends one impression event for the create button and sets that flag. Further
 * keystrokes then skip the event while the flag stays set.
 */
package app.groupchat.coroutine;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.soltarex.chat.R;
import com.soltarex.chat.databinding.BottomSheetCreateGroupBinding;
import com.soltarex.chat.groupchat.view.CreateGroupDialog;

import java.util.HashMap;

import kotlin.text.StringsKt;

import red.data.platform.tracker_lite.TrackLite;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

public final class CreateGroupTextWatcher implements TextWatcher {

    public final CreateGroupDialog dialog;

    public CreateGroupTextWatcher(CreateGroupDialog createGroupDialog) {
        this.dialog = createGroupDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String input;
        // Null text counts as an empty name, which gives 0/24 and a grey button.
        if (text == null || (input = text.toString()) == null) {
            input = "";
        }
        int length = input.length();
        BottomSheetCreateGroupBinding countBinding = this.dialog.binding;
        BottomSheetCreateGroupBinding missingBinding = null;
        // The counter only displays the length and this watcher does not cut the text. For
        // example, "Study" shows 5/24 and a 30-character name shows 30/24.
        countBinding.lengthText.setText(length + "/24");
        // The create button is only enabled once the name has non-blank content
        boolean hasName = StringsKt.trim((CharSequence) input).toString().length() > 0;
        BottomSheetCreateGroupBinding buttonBinding = this.dialog.binding;
        buttonBinding.btnCreateGroup.setEnabled(hasName);
        if (hasName) {
            CreateGroupDialog createGroupDialog = this.dialog;
            BottomSheetCreateGroupBinding colorBinding = createGroupDialog.binding;
            // The colour is resolved through requireActivity, which throws if the dialog is not
            // attached to an activity.
            colorBinding.btnCreateGroup.setBackgroundColor(ContextCompat.getColor(createGroupDialog.requireActivity(), R.color.black));
            // A one-shot guard for the impression below. Whitespace-only input never gets here,
            // since "   " trims to an empty string.
            if (!this.dialog.isSubmitting) {
                Tracker trackerInstance = TrackerFactory.getTracker();
                TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                HashMap map = new HashMap();
                TrackLite.TrackAction trackAction = TrackLite.TrackAction.IMPRESSION;
                // Holding the tracker's lock keeps building the event and the track call together
                // with respect to other threads that lock the same tracker.
                synchronized (trackerInstance) {
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.source = trackSource;
                    trackEvent.pointId = 88467;
                    trackEvent.pageName = null;
                    trackEvent.elementName = "chat_half_layer_create_group_chat_button";
                    trackEvent.action = trackAction;
                    // The event carries an empty parameter map and no page name.
                    trackEvent.params = map;
                    trackerInstance.track(trackEvent);
                }
                // Set after tracking, so the next non-blank keystroke returns without sending
                // another impression.
                this.dialog.isSubmitting = true;
                return;
            }
            return;
        }
        CreateGroupDialog disabledDialog = this.dialog;
        BottomSheetCreateGroupBinding disabledBinding = disabledDialog.binding;
        if (disabledBinding != null) {
            missingBinding = disabledBinding;
        }
        // Blank or whitespace-only names end here. The button was already disabled above, and only
        // its background switches to the grey widget colour.
        missingBinding.btnCreateGroup.setBackgroundColor(ContextCompat.getColor(disabledDialog.requireActivity(), com.soltarex.base.widgets.R.color.color_c3c3c3));
    }
}
