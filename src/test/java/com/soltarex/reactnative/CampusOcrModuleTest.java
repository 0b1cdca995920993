/*
 * Tests CampusOCRModule as CampusReactPackage creates it, expecting it first in the package's
 * module list. recognize calls recognizeText with a recording Promise and pumps the main looper
 * until an answer arrives or about five seconds pass. One test reads a blank PNG. One calls the
 * private processOCRResult by reflection with hand-built blocks to check how rows are grouped. One
 * passes a missing path and expects the OCR_ERROR rejection.
 */
package com.soltarex.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import app.core.helpers.CampusReactPackage;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.google.mlkit.vision.text.Text;
import com.soltarex.reactnative.modules.CampusOCRModule;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The RN module CampusOCRModule, as the RN host gets it from the app's CampusReactPackage. */
@RunWith(RobolectricTestRunner.class)
public class CampusOcrModuleTest {

    /** Records the one answer a JS call gets. */
    private static final class Answer implements Promise {
        /**
         * Volatile because the answer can be set on another thread while the test thread polls it.
         */
        volatile boolean done;
        /**
         * Set only by resolve; a rejection leaves it null.
         */
        Object value;
        /**
         * Set only by reject, so a null code means the call resolved.
         */
        String code;
        String message;

        @Override
        public void resolve(Object value) {
            this.value = value;
            done = true;
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            this.code = code;
            this.message = message;
            done = true;
        }
    }

    private Answer recognize(String path) throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<NativeModule> modules = new CampusReactPackage().createNativeModules(context);
        // Fails early if the package lists another module first, since the cast below takes index
        // 0.
        assertEquals("CampusOCRModule", modules.get(0).getName());
        Answer answer = new Answer();
        ((CampusOCRModule) modules.get(0)).recognizeText(path, answer);
        // The call starts on the main thread and reads the image on a worker.
        for (int i = 0; i < 500 && !answer.done; i++) {
            // Up to 500 rounds of 10 ms, about five seconds, each running posted main-thread work.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails with "no answer" if neither resolve nor reject ran in that time.
        assertTrue("no answer", answer.done);
        return answer;
    }

    @Test
    public void anImageIsReadAndAnsweredAsRows() throws Exception {
        // A 320 by 200 all-white bitmap, written to the cache dir as PNG so it loads as a real
        // image file.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Answer answer = recognize(file.getAbsolutePath());

        // No code means resolve, not reject, was called.
        assertNull(answer.code);
        assertNotNull(answer.value);
        // The recognizer stand-in finds no text, so there are no rows.
        assertEquals(0, ((WritableArray) answer.value).size());
    }

    @Test
    public void blocksOnOneLineMakeOneRowAndTheNextLineItsOwn() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Index 0 again, as recognize checks.
        CampusOCRModule module = (CampusOCRModule) new CampusReactPackage().createNativeModules(context).get(0);
        // A card's two field lines, 40 px tall and 20 px apart; the first holds a label and its value.
        Text text = new Text(Arrays.asList(
                new Text.TextBlock("学校名称", new Rect(10, 100, 200, 140), Collections.singletonList(new Text.Line(0.9f))),
                new Text.TextBlock("北京大学", new Rect(300, 104, 500, 144), Collections.singletonList(new Text.Line(0.9f))),
                new Text.TextBlock("本科", new Rect(10, 160, 100, 200), Collections.singletonList(new Text.Line(0.9f)))));
        // processOCRResult is private, so it is looked up by name and opened with setAccessible.
        Method process = CampusOCRModule.class.getDeclaredMethod("processOCRResult", Text.class);
        process.setAccessible(true);

        WritableArray rows = (WritableArray) process.invoke(module, text);

        // Trace: the first two blocks span y 100 to 140 and 104 to 144 and almost fully overlap,
        // so they share row 0; the third starts at 160, 20 px below, and forms row 1.
        assertEquals(2, rows.size());
        // Blocks in a row are joined with one space; here the label block comes first both in the
        // list and by x.
        assertEquals("学校名称 北京大学", rows.getMap(0).getString("text"));
        assertEquals("本科", rows.getMap(1).getString("text"));
    }

    @Test
    public void anImageThatCannotBeLoadedRejectsTheCall() throws Exception {
        // No file exists at this path, so loading fails and the promise is rejected.
        Answer answer = recognize("/no/such/card.png");

        assertEquals("OCR_ERROR", answer.code);
        // The message doubles as the assertion text, so a mismatch shows what came back.
        assertTrue(answer.message, answer.message.contains("无法加载图片"));
    }
}
