/*
 * Packs three unrelated handlers into one Function1 chosen by kind, with the two captured objects
 * in firstArg and secondArg and the invoke argument as the third input. Kind 0 toggles live-photo
 * sound for a preview holder, and kind 1 fills a tracking target builder. Every other kind records
 * a school choice on the map screen. The captured objects and the argument must match the casts of
 * the chosen kind.
 */
package app.callbacks2;

import android.view.View;
import android.widget.ImageView;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.live.view.LivePhotoPlayView;
import com.soltarex.album.preview.holder.LivePhotoItemHolder;
import com.soltarex.entitys.SchoolModel;
import com.soltarex.map.ui.MapActivity;

import albumevent.LivePhotoMuteEvent;

import events.AppEventBus;

import fz.m;

import kotlin.jvm.functions.Function0;

import live.player.LivePhotoPlayer;

import function.Function1;

import tracker.TrackProto;

public final class ClickAction implements Function1 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public ClickAction(int kind, Object firstArg, Object secondArg) {
        this.kind = kind; this.firstArg = firstArg; this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                ImageView imageView = (ImageView) firstArg;
                LivePhotoItemHolder holder = (LivePhotoItemHolder) secondArg;
                View view = (View) arg;
                // The selected state serves as the sound flag: after the flip, selected means
                // unmute and unselected means mute, and the same value is written to item.visible.
                // holder.livePhotoPlayView must be non-null, while its player is skipped when
                // unset.
                imageView.setSelected(!imageView.isSelected());
                Item item = holder.item;
                if (item != null) item.visible = imageView.isSelected();
                if (imageView.isSelected()) {
                    LivePhotoPlayView player = holder.livePhotoPlayView;
                    LivePhotoPlayer player2 = player.player;
                    if (player2 != null) player2.unmute();
                } else {
                    LivePhotoPlayView player = holder.livePhotoPlayView;
                    LivePhotoPlayer player2 = player.player;
                    if (player2 != null) player2.mute();
                }
                imageView.isSelected();
                AppEventBus.post(new LivePhotoMuteEvent(null));
                return m.a;
            }
            case 1: {
                TrackProto.TargetType targetType = (TrackProto.TargetType) firstArg;
                String markerId = (String) secondArg;
                TrackProto.Target.Builder evt = (TrackProto.Target.Builder) arg;
                // onChanged follows each field write on the builder; a null markerId is stored as
                // an empty string rather than null.
                evt.targetType = targetType.getNumber();
                evt.onChanged();
                if (markerId == null) markerId = "";
                evt.targetId = markerId;
                evt.onChanged();
                return m.a;
            }
            default: {
                // Each kind other than 0 and 1 lands here: the chosen school goes to the view
                // model, the confirm button is enabled, and the callback, if given, runs last.
                MapActivity activity = (MapActivity) firstArg;
                Function0 callback = (Function0) secondArg;
                SchoolModel schoolModel = (SchoolModel) arg;
                activity.getViewModel().selectedSchool = schoolModel;
                activity.getBinding().confirmButton.setEnabled(true);
                if (callback != null) callback.invoke();
                return m.a;
            }
        }
    }
}
