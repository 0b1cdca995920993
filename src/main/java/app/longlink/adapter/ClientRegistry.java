/*
 * Keeps, per client key, the receiver and listener pair, the tag set and a room marker in static
 * concurrent maps, and replays them whenever the long-link service connects again. For each
 * client, onServiceConnected registers the receiver and listener with this process id, then sends
 * the stored tags as a single add TagMessage, then sends a join if a RoomInfo is stored. Each
 * remote step reads LongLinkProxy.longLinkService again and skips itself when that field is null.
 * Tag and join results are only logged, and disconnection changes nothing.
 */
package app.longlink.adapter;

import android.os.Process;
import android.os.RemoteException;

import app.log.AppLogger;
import com.lorvodex.longlink.ICallback;
import com.lorvodex.longlink.ILongLinkService;
import com.lorvodex.longlink.IMessageReceiver;
import com.lorvodex.longlink.IRoomStatusListener;
import com.lorvodex.longlink.message.JoinOrLeaveMessage;
import com.lorvodex.longlink.message.Result;
import com.lorvodex.longlink.message.Tag;
import com.lorvodex.longlink.message.TagMessage;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.AppHelpers;

public final class ClientRegistry implements ServiceListener {
    public static final ClientRegistry INSTANCE = new ClientRegistry();
    public static final String TAG = ClientRegistry.class.getSimpleName();
    /**
     * Iterating a ConcurrentHashMap never throws ConcurrentModificationException, so the replay
     * loop can run while other threads add or remove clients. A client added during the loop may
     * or may not be visited.
     */
    public static final ConcurrentHashMap<String, ClientCallback> clients = new ConcurrentHashMap<>();
    /**
     * Only the presence of an entry matters here: the join that is replayed does not read any
     * field of the stored RoomInfo.
     */
    public static final ConcurrentHashMap<String, RoomInfo> rooms = new ConcurrentHashMap<>();
    /**
     * A missing or empty set means no tag message is sent for that client.
     */
    public static final ConcurrentHashMap<String, Set<Tag>> tagsByClient = new ConcurrentHashMap<>();

    // ServiceListener methods
    @Override
    public void onServiceConnected() throws RemoteException {
        // Re-register every known client with the freshly bound service and restore its tags and room.
        for (Map.Entry<String, ClientCallback> entry : clients.entrySet()) {
            AppLogger.info("LongLink/".concat(TAG),
                    AppHelpers.appendTwoStrings(new StringBuilder("client "), entry.getKey(), " start again."));
            // The field is read here and again before the tag and join calls, so a service lost
            // partway through skips only the later steps. Process.myPid() tells the service which
            // process owns the receiver.
            ILongLinkService longLinkService = LongLinkProxy.longLinkService;
            if (longLinkService != null) {
                longLinkService.registerReceiver(entry.getKey(), entry.getValue().receiver,
                        entry.getValue().listener, Process.myPid());
            }
            Set<Tag> tags = tagsByClient.get(entry.getKey());
            if (tags != null && !tags.isEmpty()) {
                String tagLog = "client " + entry.getKey() + " add tags: "
                        + kotlin.collections.CollectionsKt.joinToString(tags, ",", "", "", -1, "...", null);
                AppLogger.info("LongLink/".concat(TAG), tagLog);
                TagMessage tagMessage = new TagMessage();
                tagMessage.setBizId(entry.getKey());
                // The set's contents are put into a new ArrayList because the message takes a
                // list, not a set.
                tagMessage.setTags(new ArrayList<>(tags));
                tagMessage.setAdd(true);
                ILongLinkService tagService = LongLinkProxy.longLinkService;
                if (tagService != null) {
                    // The callback holds on to entry only to name the client in the log. A failure
                    // is not retried, and the tags stay stored for the next reconnect.
                    tagService.sendTag(tagMessage, new ICallback.Stub() {
                        @Override
                        public void onFailed(int code, String message) {
                            AppLogger.info("LongLink/".concat(ClientRegistry.TAG),
                                    AppHelpers.appendTwoStrings(new StringBuilder("client "), entry.getKey(), " add tags failed"));
                        }

                        @Override
                        public void onSuccess(Result result) {
                            AppLogger.info("LongLink/".concat(ClientRegistry.TAG),
                                    AppHelpers.appendTwoStrings(new StringBuilder("client "), entry.getKey(), " add tags success"));
                        }
                    });
                }
            }
            RoomInfo roomInfo = rooms.get(entry.getKey());
            if (roomInfo != null) {
                JoinOrLeaveMessage joinOrLeaveMessage = new JoinOrLeaveMessage();
                // The join carries only the client key and join=true, with room id and room type
                // left null. The "join null" log lines below refer to this.
                joinOrLeaveMessage.setRoomId(null);
                joinOrLeaveMessage.setRoomType(null);
                joinOrLeaveMessage.setBizId(entry.getKey());
                joinOrLeaveMessage.setJoin(true);
                ILongLinkService joinService = LongLinkProxy.longLinkService;
                if (joinService != null) {
                    joinService.joinroom(joinOrLeaveMessage, new ICallback.Stub() {
                        @Override
                        public void onFailed(int code, String message) {
                            String key = entry.getKey();
                            AppLogger.info("LongLink/".concat(ClientRegistry.TAG), "client " + key + " join null failed");
                        }

                        @Override
                        public void onSuccess(Result result) {
                            String key = entry.getKey();
                            AppLogger.info("LongLink/".concat(ClientRegistry.TAG), "client " + key + " join null success");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
        // No action needed for disconnection
    }

    /**
     * RoomInfo has no fields. equals compares null with null twice, so any two RoomInfo objects
     * are equal, hashCode is always 0, and toString always prints null for both values.
     */
    public static final class RoomInfo {

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof RoomInfo) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) null, (Object) null) && kotlin.jvm.internal.Intrinsics.areEqual((Object) null, (Object) null)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "RoomInfo(roomId=" + (String) null + ", roomType=" + (String) null + ')';
        }
    }

    /**
     * An immutable pair of the binder callbacks handed to registerReceiver during the replay. Two
     * pairs are equal when both receivers and both listeners are equal, with nulls allowed.
     */
    public static final class ClientCallback {
        public final IMessageReceiver receiver;
        public final IRoomStatusListener listener;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof ClientCallback)) {
                    return false;
                } else {
                    ClientCallback that = (ClientCallback) obj;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.receiver, that.receiver)) {
                        return false;
                    } else {
                        return kotlin.jvm.internal.Intrinsics.areEqual(this.listener, that.listener);
                    }
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // hash = 31 * receiverHash + listenerHash, where a null counts as 0. For example,
            // hashes 2 and 5 give 67.
            int result = (this.receiver != null ? this.receiver.hashCode() : 0) * 31;
            return result + (this.listener != null ? this.listener.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ClientCallback(receiver=" + this.receiver + ", listener=" + this.listener + ")";
        }

        /**
         * The constructor accepts only Stub implementations, but the fields hold the interface
         * types that registerReceiver expects.
         */
        public ClientCallback(IMessageReceiver.Stub receiver, IRoomStatusListener.Stub listener) {
            this.receiver = receiver;
            this.listener = listener;
        }
    }
}
