/*
 * Text pipeline that only passes its PipelineHandle to the c_2 superclass.
 */
package vkp.result;

import app.ralralor.PipelineHandle;

public final class TextPipeline extends com.google.android.libraries.vision.visionkit.pipeline.alt.c_2 {
  public TextPipeline(PipelineHandle handle) {
    super(handle);
  }
}
