// Stand-in for ML Kit's recognized text (text-recognition is not served): the blocks found in an
// image, each with its lines and its box.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.List;

/**
 * Each block here holds its text, box and lines, but each line holds only a confidence, while ML
 * Kit's own lines also carry their text.
 */
public class Text {
    private final List<TextBlock> textBlocks;

    public Text(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;
        private final Rect boundingBox;
        private final List<Line> lines;

        public TextBlock(String text, Rect boundingBox, List<Line> lines) {
            this.text = text;
            this.boundingBox = boundingBox;
            this.lines = lines;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final float confidence;

        public Line(float confidence) {
            this.confidence = confidence;
        }

        public float getConfidence() {
            return confidence;
        }
    }
}
