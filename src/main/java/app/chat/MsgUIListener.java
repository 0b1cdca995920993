/*
 * Chat listener callback that receives refreshed message UI data.
 */
package app.chat;

import com.soltarex.chat.datacenter.model.MsgUIData;

import app.chat2.ChatListener;

public interface MsgUIListener extends ChatListener {
    /**
     * 数据更新
     */
    void onMsgUIDataUpdated(MsgUIData msgUIData);
}
