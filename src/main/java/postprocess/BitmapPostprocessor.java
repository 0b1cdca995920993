package postprocess;

import android.graphics.Bitmap;

import b3.PostprocessorCacheKey;

import com.facebook.common.references.CloseableReference;

import l4.ProcessingContext;

/** Post-processing operation on a Bitmap. */
public interface BitmapPostprocessor {
  /** Performs the post-processing. */
  CloseableReference<Bitmap> process(Bitmap source, ProcessingContext keeper);

  /** Gets the cache key for this BitmapPostprocessor. */
  PostprocessorCacheKey getPostprocessorCacheKey();

  /** Gets the name of this BitmapPostprocessor. */
  String getName();
}
