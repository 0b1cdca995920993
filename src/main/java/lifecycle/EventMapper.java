package lifecycle;

import com.uber.autodispose.OutsideScopeException;

import io.reactivex.functions.Function;

/**
 * Maps a lifecycle event to the event that ends its scope.
 */
public interface EventMapper<E> extends Function<E, E> {

  @Override
  E apply(E e) throws OutsideScopeException;
}
