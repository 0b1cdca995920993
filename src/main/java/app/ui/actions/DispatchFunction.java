package app.ui.actions;

import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.ui.viewholder.MaterialItemHolder;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin one-argument callback holding three captured objects. The value of type decides what
 * first, second and third must be: 0 is a material item click. Type 1 (a group status result for
 * LinkJoinGroupDialog) and the other values (a comment picture click) are left out: nothing in the
 * tree makes them, and they call members that no file holds (groupjoin's JoinedPrimaryAction,
 * JoinedSecondaryAction and JoinedDialogFunction, LinkJoinGroupDialog.source,
 * FeedDetailCommentAdapter's pictureList and previewPictures).
 */
public final class DispatchFunction implements Function1 {
    // Selects which of the bundled callbacks this instance runs
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchFunction(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                MaterialItemHolder materialItemHolder = (MaterialItemHolder) this.first;
                // The adapter position is read when the click happens, not when the callback is
                // built, so it follows the holder after a rebind.
                materialItemHolder.handleItemClick((MaterialSelectItemLayout) this.second, (MaterialItem) this.third, materialItemHolder.getAdapterPosition());
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
