package encoding.registry;

import encoding.encoder.TypeEncoder;

/**
 * Registry interface for adding object encoders.
 *
 * @param <T> the registry type returned by registration
 */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {

  /**
   * Register the given {@link TypeEncoder} to the {@link Class} of objects it
   * encodes.
   *
   * @param clazz The class type that will be encoded by the {@link TypeEncoder}.
   * @param encoder The {@link TypeEncoder} that encodes instances of the `Class&lt;U&gt;`.
   * @param <U> The type of the object that will be encoded by the {@link TypeEncoder}.
   * @return the registry
   */
  <U> T registerEncoder(Class<U> clazz, TypeEncoder<? super U> encoder);

}
