package com.soltarex.account;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import java.util.ServiceLoader;

import app.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The auth layer router, found through ServiceLoader as its callers find it: it opens the
 * verification layer or the guide layer as a transparent page, with the source and school.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthLayerTest {

    @Test
    public void opensTheAuthenticOrGuideLayer() {
        UrlRouter router = ServiceLoader.load(UrlRouter.class).iterator().next();
        LinkRecorder.links.clear();
        router.route(ApplicationProvider.getApplicationContext(), "profile", "s1", true);
        router.route(ApplicationProvider.getApplicationContext(), "feed", "s2", false);
        assertEquals("campusx://rn/c-auth/authenticLayer?background_transparent_v2=true&needNewRootNavigation=true&source=profile&schoolId=s1",
                LinkRecorder.links.get(0));
        assertEquals("campusx://rn/c-auth/guideLayer?background_transparent_v2=true&needNewRootNavigation=true&source=feed&schoolId=s2",
                LinkRecorder.links.get(1));
    }
}
