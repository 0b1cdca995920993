package lifecycle;

import com.uber.autodispose.OutsideScopeException;

import xx.o;

/**
 * Maps a lifecycle event to the event that ends its scope.
 */
public interface EventMapper<E> extends o<E, E> {

  @Override
  E apply(E e) throws OutsideScopeException;
}
