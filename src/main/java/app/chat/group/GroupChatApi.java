/*
 * Declares the group chat operations the app calls, in three styles: Observable results for
 * applying to a group and parsing group codes, Continuation-taking methods that return Object, and
 * plain calls with no result. Nothing here fixes how a request is carried out; that is left to the
 * implementation, and callers must handle each style's delivery on its own terms.
 */
package app.chat.group;

import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import badge.BadgeTreeManager;

import com.soltarex.api_network.BaseResponse;
import com.soltarex.entitys.AnnounceModel;
import com.soltarex.entitys.chat.Emoji;
import com.soltarex.entitys.chat.GroupInfo;
import com.soltarex.entitys.chat.GroupParseBean;
import com.soltarex.entitys.chat.MyCreateGroupsData;
import com.soltarex.entitys.chat.ShareTargetBean;
import com.soltarex.entitys.chat.UserGroupStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit.ApiResult;

import io.reactivex.Observable;

public interface GroupChatApi {
    Observable<ApiResult<UserGroupStatusBean>> applyGroup(String groupId);

    void addMembers(ArrayList<Object> items);

    /**
     * This is the Java shape of a Kotlin suspend function: the result comes through the
     * continuation, and the returned Object is either that result or the suspension marker.
     */
    Object createGroup(Continuation<? super BaseResponse<MyCreateGroupsData>> continuation);

    Integer fetchMemberCount(String groupId);

    BadgeTreeManager getChatDelegate();

    void insertEmoji(Emoji emoji);

    /**
     * Uses the same continuation pattern as createGroup, delivering a GroupInfo.
     */
    Object joinGroup(FragmentActivity activity, String groupId, Continuation<? super GroupInfo> continuation);

    void leaveGroup(String groupId);

    Observable<GroupParseBean> parseGroupCode(String code);

    Object parseParcelable(Parcelable parcelable);

    void refreshMembers(ArrayList<Object> items);

    void removeMembers(ArrayList<Object> items);

    void sendGroupMessage(String groupId, String text, Object payload, int type, int flags, String extra, boolean notify);

    void setGroupSettings(String groupId, String key, String value, boolean enabled);

    void showAnnouncement(AnnounceModel announcement);

    void updateMessageExtra(String groupId, String messageId, HashMap<String, String> extra);

    void updateStatus(int status, String groupId);

    List<ShareTargetBean> getShareTargets(int type);
}
