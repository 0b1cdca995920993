/*
 * Immutable pair of a group id and a group code; note that the constructor takes the id first.
 */
package app.chat.group;

public final class GroupCodeInfo {
    public final String groupCode;
    public final String groupId;

    public GroupCodeInfo(String groupId, String groupCode) {
        this.groupId = groupId;
        this.groupCode = groupCode;
    }

}
