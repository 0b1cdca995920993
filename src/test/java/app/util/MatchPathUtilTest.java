/*
 * Checks `MatchPathUtil.toMatchPath` on URLs. The host is dropped and numeric segments become
 * :num. Id-like segments become :id, keeping a .aspx extension. A short-link host gives :xhslink,
 * and null gives null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchPathUtilTest {

    @Test
    public void idsAndNumbersInLaterSegmentsAreNormalized() {
        assertEquals("/user/profile/:num", MatchPathUtil.toMatchPath("https://h.example/user/profile/12345"));
        assertEquals("/order/:id", MatchPathUtil.toMatchPath("https://h.example/order/order12345678901"));
        assertEquals("/pages/:id.aspx", MatchPathUtil.toMatchPath("https://h.example/pages/x.aspx"));
        assertEquals(":xhslink", MatchPathUtil.toMatchPath("https://short-a.example/abc"));
        assertNull(MatchPathUtil.toMatchPath(null));
    }
}
