/*
 * Seeds Backend with user u9, whose info has a nickname, and with session s9, then stores the
 * matching auth JSON in the account store. MainActivity is started, and the test polls until
 * AccountUtils returns user info or 10 seconds pass. The nickname must then be the one from the
 * server row. The account store is cleared after the test.
 */
package com.soltarex.account;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.soltarex.campus.MainActivity;

import app.account.AccountUtils;
import backend.Backend;
import storage.KvStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * At each start a signed-in user's info is fetched with the stored session (sent as the
 * X-Auth-Token header) and kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoRefreshTest {

    @BeforeClass
    public static void startBackend() {
        // Backend is started once for the class, before MainActivity is built.
        Backend.start();
    }

    @Test
    public void startFetchesAndKeepsTheUserInfo() throws InterruptedException {
        JsonObject info = new JsonObject();
        info.addProperty("nickname", "小明");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "u9");
        user.addProperty("phone", "13900000009");
        user.add("info", info);
        Backend.table("users").add(user);
        JsonObject session = new JsonObject();
        session.addProperty("sid", "s9");
        session.addProperty("user_id", "u9");
        Backend.table("sessions").add(session);
        KvStore store = KvStore.forName("_account_info");
        // Clearing first drops any other stored session, so the fetch runs with s9.
        store.clearAll();
        store.putString2("_user_auth_info", "{\"user_id\":\"u9\",\"session\":\"s9\"}");

        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 10_000;
        // Idles and sleeps until the fetched info is kept; if the time runs out the info is still
        // null and the check below fails.
        while (AccountUtils.getUserInfo() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("小明", AccountUtils.getUserInfo().getInfo().getNickname());
    }

    @After
    public void signOut() {
        // The stored session is removed so it does not reach later tests in the same process.
        KvStore.forName("_account_info").clearAll();
    }
}
