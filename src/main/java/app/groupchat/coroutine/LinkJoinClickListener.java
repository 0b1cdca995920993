/*
 * Click listener bound to a LinkJoinGroupDialog that calls openMasterSelfPage for index 0 and
 * applyToGroup for every other index.
 */
package app.groupchat.coroutine;

import android.view.View;

import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;

public final class LinkJoinClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, negatives included, selects applyToGroup.
     */
    public final int switching_field;

    public final LinkJoinGroupDialog dialog;

    public LinkJoinClickListener(LinkJoinGroupDialog linkJoinGroupDialog, int which) {
        this.switching_field = which;
        this.dialog = linkJoinGroupDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int which = this.switching_field;
        LinkJoinGroupDialog linkJoinGroupDialog = this.dialog;
        switch (which) {
            case 0:
                linkJoinGroupDialog.openMasterSelfPage();
                break;
            default:
                linkJoinGroupDialog.applyToGroup();
                break;
        }
    }
}
