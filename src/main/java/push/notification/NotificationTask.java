/*
 * Builds and posts one push notification for a queued bean on an AsyncTask. The default image is
 * decoded on a background thread, then onPostExecute builds a custom view with fallback texts, a
 * tap intent that opens DefaultEmptyActivity and a next button that sends a broadcast. Every post
 * uses the same notification id, so each one replaces the one before it.
 */
package push.notification;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import batman.config.BatmanAppInfo;

import com.lorvodex.batman.DefaultEmptyActivity;
import com.lorvodex.batman.bean.PushConstant;
import com.lorvodex.batman.core.R;
import com.lorvodex.batman.notification.NotificationBroadcastReceiver;

@SuppressLint("StaticFieldLeak")
public final class NotificationTask extends AsyncTask<String, Void, Bitmap>
{
    public final Context context;
    public final XhsNotificationBean bean;

    public NotificationTask(Context context, XhsNotificationBean bean)
    {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public final Bitmap doInBackground(String... strings)
    {
        // The bean names no image of its own, so its image is the default one.
        return BitmapFactory.decodeResource(context.getResources(), BatmanAppInfo.defaultImageRes);
    }

    @Override
    public final void onPostExecute(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
        Context context = this.context;
        long currentTime = System.currentTimeMillis();
        // Posts to the channel id from PushConstant; on platforms with channels, that channel must
        // already exist or the notification does not show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), PushConstant.INSTANCE.getCHANNEL_ID());
        Intent intent = new Intent(context.getApplicationContext(), DefaultEmptyActivity.class);

        // The extras are put with null values, so the activity finds the keys present but without
        // values, and notification_folded set to false.
        intent.putExtra("payload", (String) null);
        intent.putExtra("c", (String) null);
        intent.putExtra("notification_folded", false);
        intent.putExtra("label", (String) null);
        intent.putExtra("prop_id", (String) null);
        intent.putExtra("cid", (String) null);

        // The bean carries no title or message, so the fallback texts show; the next button
        // broadcasts BROADCAST_BUTTON_ACTION, which shows the next queued push.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.batman_notification_layout);
        views.setTextViewText(R.id.mNotiTitleTextView, PushConstant.PUSH_FALLBACK_TITLE);
        views.setTextViewText(R.id.mNotiContentTextView, PushConstant.PUSH_FALLBACK_MESSAGE);
        views.setImageViewBitmap(R.id.mNotiImageView, bitmap);
        views.setOnClickPendingIntent(R.id.mNextTextView, createPendingIntent());
        // Auto-cancel removes the notification when its body is tapped. The request code is the
        // low 32 bits of the current time, so each post gets its own activity PendingIntent and
        // does not update an earlier one's extras.
        builder.setSmallIcon(R.drawable.batman_icon_dot).setWhen(currentTime).setAutoCancel(true)
                .setContentTitle(PushConstant.PUSH_FALLBACK_TITLE).setContentText(PushConstant.PUSH_FALLBACK_MESSAGE)
                .setCustomContentView(views)
                .setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), (int) currentTime, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManagerCompat.from(context.getApplicationContext()).notify(PushConstant.NOTIFICATION_LAYER_ID, builder.build());
    }

    public final PendingIntent createPendingIntent()
    {
        Context context = this.context;
        Intent intent = new Intent(context.getApplicationContext(), NotificationBroadcastReceiver.class);
        intent.setAction(PushConstant.INSTANCE.getBROADCAST_BUTTON_ACTION());
        // Because the request code is fixed at 2 and FLAG_UPDATE_CURRENT is set, every task reuses
        // one broadcast PendingIntent and updates it in place.
        return PendingIntent.getBroadcast(context.getApplicationContext(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
