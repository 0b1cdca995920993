// Stand-in for ML Kit's text recognizer (com.google.mlkit:text-recognition-chinese is not served,
// and its recognition model is native): the client that reads an image's text.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface TextRecognizer extends Closeable {
    Task<Text> process(InputImage image);

    @Override
    void close();
}
