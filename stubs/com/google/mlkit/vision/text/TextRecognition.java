// Stand-in for ML Kit's TextRecognition (text-recognition-chinese is not served; its model is a
// native engine that does not run here): the client it hands out finds no text in any image.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions;

import java.util.Collections;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(ChineseTextRecognizerOptions options) {
        return new TextRecognizer() {
            @Override
            public Task<Text> process(InputImage image) {
                return Tasks.forResult(new Text(Collections.emptyList()));
            }

            @Override
            public void close() {
            }
        };
    }
}
