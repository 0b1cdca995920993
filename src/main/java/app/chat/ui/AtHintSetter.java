/*
 * Fills one group-chat row's preview TextView. It looks up a message by two IDs and parses its
 * front-chain text into rich text. It then copies the accumulated flag bits from the IntRef into
 * the chat's at-types and turns those bits into hint labels. The labels are bold, themed text put
 * in front of the message. It runs as a Function1 whose argument is the TextView, and it returns
 * Unit.
 */
package app.chat.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.soltarex.chat.R;
import com.soltarex.chat.databinding.ItemGroupMsgBinding;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.messagepage.view.GroupItemBinder;

import com.lorvodex.utils.XYUtilsCenter;
import kotlin.Unit;
import function.Function1;
import kotlin.jvm.internal.Ref;
import app.chat.display.MessagePreview;
import app.chat.display.RichParserHolder;
import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;

public final class AtHintSetter implements Function1 {
    public final GroupItemBinder binder;
    public final GroupChat chat;
    public final String groupId;
    public final ItemGroupMsgBinding binding;
    /**
     * Its element holds the flag bits; invoke reads it once and writes it into the chat before
     * decoding.
     */
    public final Ref.IntRef flag;

    public AtHintSetter(GroupItemBinder binder, GroupChat chat, String groupId, ItemGroupMsgBinding binding, Ref.IntRef flagRef) {
        this.binder = binder;
        this.chat = chat;
        this.groupId = groupId;
        this.binding = binding;
        this.flag = flagRef;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        GroupChat groupChat = chat;
        String chatId = groupChat.getGroupId();
        // The result is unused; the call only throws NullPointerException when binder is null.
        binder.getClass();

        SpannableStringBuilder messageContent ;
        // The chat's group ID and the stored groupId field are the two lookup keys; with no match
        // the message part stays empty, so only hint labels can show.
        Message message = ImDataCenter.Companion.getINSTANCE().getMessageData().getMessageByMsgId(chatId, groupId);
        if (message != null){
            String text = MessagePreview.toFrontChain(message).getFrontChainText();
            messageContent = RichParserHolder.getRichParser().parseText(binding.rootView.getContext(), text);
        }else{
            messageContent = new SpannableStringBuilder("");
        }

        int flagValue = this.flag.element;
        // The decoding below reads the value back from the chat, so the chat keeps the same bits
        // that are shown.
        groupChat.setAtTypes(flagValue);

        String prefixText = "";
        boolean hasApply, hasAnnouncement, hasAtInfo;
        int hintCount;
        // atTypes packs flags: 8 = apply hint, 4 = announcement, 1/2/3 = @ mentions
        int atAll = groupChat.getAtTypes();
        // XOR with 8 staying below 8 means the value is 8 to 15. For 13, 13^8 is 5, so the apply
        // hint is on and the rest becomes 5. For 16, 16^8 is 24, so the apply hint is off and no
        // bits are stripped.
        hasApply = atAll >= 8 && (atAll ^ 8) < 8;
        if (hasApply)
            atAll = atAll ^ 8;
        // The same test for bit 4 on what is left. For 5, 5^4 is 1, so the announcement hint is on
        // and atCode becomes 1.
        hasAnnouncement = atAll >= 4 && (atAll ^ 4) < 4;
        int atCode = atAll;
        if (hasAnnouncement)
            atCode = atAll ^ 4;

        // Only a leftover of 1, 2 or 3 produces @ hints; anything larger after stripping shows
        // none of them.
        hasAtInfo = (atCode == 2 || atCode == 1 || atCode == 3) ? true : false;

        if (hasAtInfo) {
            // A code of 2 or 3 adds the at-all label and clears bit 2, leaving 0 or 1. So 3 gives
            // both labels and a count of 2.
            if (atCode != 2 && atCode != 3) {
                hintCount = 0;
            } else {
                prefixText = HashStringHelpers.concatStrings(prefixText, XYUtilsCenter.getApplication().getResources().getString(R.string.im_group_chat_at_all_hint));
                hintCount = 1;
                atCode = atCode ^ 2;
            }
            if (atCode == 1) {
                prefixText = WindowInsetsHelper.concat2(prefixText, XYUtilsCenter.getApplication().getResources().getString(R.string.im_group_chat_at_hint));
                hintCount ++;
            }
        }else{
            hintCount = 0;
        }

        // The apply label is appended after any @ labels, so the order is at-all, at, apply,
        // announcement.
        if(hasApply){
            prefixText = WindowInsetsHelper.concat2(prefixText, XYUtilsCenter.getApplication().getResources().getString(R.string.im_group_chat_apply_hint));
            hintCount ++;
        }

        // The announcement label is only added when fewer than two labels came before it. For 15:
        // apply is on, 7 leaves announcement on and code 3, then at-all, at and apply make 3
        // labels, so the announcement is dropped.
        if(hasAnnouncement && hintCount < 2){
            prefixText = WindowInsetsHelper.concat2(prefixText, XYUtilsCenter.getApplication().getResources().getString(R.string.im_group_chat_announcement_text));
        }


        groupChat.getLastMsgContent();

        SpannableStringBuilder finalPreview = new SpannableStringBuilder();
        // Bold and colour cover the whole prefix only. A single plain space then separates the
        // prefix from the parsed message.
        if (prefixText.length() > 0) {
            SpannableString prefixSpan = new SpannableString(prefixText);
            prefixSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixText.length(), 33);
            kotlin.Lazy richParserLazy = RichParserHolder.richParserLazy;
            int color = R.color.black;
            // The same colour resource is passed for both arguments.
            int themedColor = RichParserHolder.themeColor(color, color);
            prefixSpan.setSpan(new ForegroundColorSpan(themedColor), 0, prefixText.length(), 33);
            finalPreview.append(prefixSpan).append(new SpannableString(" "));
        }
        finalPreview.append(messageContent);

        textView.setText(finalPreview);
        // The background is set on every call, whether or not any prefix was built.
        textView.setBackground(textView.getResources().getDrawable(R.drawable.bg_rect_radius_12));
        return Unit.INSTANCE;
    }
}
