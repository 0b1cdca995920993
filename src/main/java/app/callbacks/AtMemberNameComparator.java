/*
 * Orders at-mention panel members by display name: each side uses its remark when that is
 * non-empty and its nickname otherwise. The two names are compared with Kotlin's compareValues,
 * which puts a null before any non-null value.
 */
package app.callbacks;

import com.soltarex.chat.conversation.model.AtPanelItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AtMemberNameComparator<T> implements Comparator<Object> {
    @Override
    public final int compare(Object a, Object b) {
        AtPanelItem.Member self = (AtPanelItem.Member) a;
        String remark = self.getRemark();
        // An empty remark falls back to the nickname, so a member with remark "" and nickname
        // "abc" sorts as "abc".
        if (remark.length() == 0) {
            remark = self.getNickname();
        }
        AtPanelItem.Member other = (AtPanelItem.Member) b;
        String remark2 = other.getRemark();
        if (remark2.length() == 0) {
            remark2 = other.getNickname();
        }
        return ComparisonsKt.compareValues(remark, remark2);
    }
}
