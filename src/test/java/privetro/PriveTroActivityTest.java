/*
 * Sets a connected Wi-Fi NetworkInfo as the active network and starts PriveTroActivity with a user
 * id and two hosts. It waits until the lists have adapters and then reads rows by title, where
 * each item is a Pair of title and value. Finally it checks that the expandable section goes from
 * GONE to VISIBLE when the more button is clicked.
 */
package privetro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvodex.privetro.PriveTroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The network diagnosis screen, started by its intent (no page of the app starts it): the network
 * rows and the app and device rows of PriveTroTask fill their lists, and the "more" button opens
 * the part where each diagnosed host's rows are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PriveTroActivityTest {

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 10 ms so that background work can
     * post its results. On timeout it returns quietly, and the adapter is then still null when row
     * reads it.
     */
    private static void idleUntil(ListView list) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    private static String row(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Pair<String, String> pair = (Pair<String, String>) adapter.getItem(i);
            if (title.equals(pair.first)) {
                return pair.second;
            }
        }
        return null;
    }

    @Test
    public void showsTheNetworkAndDeviceRowsAndEachHostsDiagnosis() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection; the network list's type row
        // is expected to show this "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriveTroActivity.class)
                .putExtra("user_id", "user-42")
                .putExtra("hosts", new String[]{"localhost", "127.0.0.1"});
        PriveTroActivity activity = Robolectric.buildActivity(PriveTroActivity.class, intent).setup().get();

        idleUntil(activity.networkListView);
        idleUntil(activity.deviceListView);
        idleUntil(activity.secondResultListView);
        assertEquals("true", row(activity.networkListView, "是否联网"));
        assertEquals("WIFI", row(activity.networkListView, "当前网络类型"));
        assertEquals("user-42", row(activity.deviceListView, "用户ID"));
        assertEquals("localhost", row(activity.firstResultListView, "host"));
        assertEquals("127.0.0.1", row(activity.secondResultListView, "dns"));

        // The host section starts collapsed and is opened only by the click.
        assertEquals(View.GONE, activity.expandableView.getVisibility());
        activity.moreButton.performClick();
        assertEquals(View.VISIBLE, activity.expandableView.getVisibility());
    }
}
