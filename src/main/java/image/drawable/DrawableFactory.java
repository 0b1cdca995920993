package image.drawable;

import android.graphics.drawable.Drawable;

import r4.c_2;

/**
 * The interface for a factory for creating drawables of a specific type.
 */
public interface DrawableFactory {

  /**
   * Checks whether the factory can support an image.
   * @param decodeResult the image info to check
   * @return true if the passed image can be handled by this factory, false otherwise.
   */
  boolean supportsImageType(c_2 decodeResult);

  /**
   * Creates a new drawable for an image.
   * @param decodeResult the image info for which the drawable should be created
   * @return the Drawable for the provided image
   */
  Drawable createDrawable(c_2 decodeResult);
}
