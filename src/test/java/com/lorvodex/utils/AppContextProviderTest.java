/*
 * Checks two things in order: that the package manager resolves the utilcode authority to
 * XYUtilsCenter.FileProvider4UtilCode, and that creating that provider from the resolved info
 * stores the running Application where XYUtilsCenter.getApplication reads it.
 */
package com.lorvodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.pm.ProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app-context provider that the manifest declares: created before the Application, it hands
 * the application to XYUtilsCenter, which every later caller reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextProviderTest {

    @Test
    public void theDeclaredProviderHandsTheApplicationToXYUtilsCenter() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = app.getPackageManager()
                .resolveContentProvider("com.soltarex.campus.utilcode.provider", 0);
        assertNotNull(info);
        assertEquals(XYUtilsCenter.FileProvider4UtilCode.class.getName(), info.name);

        // Clearing the static field first means the later assertSame can pass only if creating the
        // provider set it again.
        XYUtilsCenter.appContext = null;
        // The provider is built from the resolved ProviderInfo, so it is created as the manifest
        // declares it.
        Robolectric.buildContentProvider(XYUtilsCenter.FileProvider4UtilCode.class).create(info);

        assertSame(app, XYUtilsCenter.getApplication());
    }
}
