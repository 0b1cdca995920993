/*
 * Narrows CorrespondingEventsFunction so that apply maps a current lifecycle event to the event
 * that ends its scope.
 */
package lifecycle;

import com.uber.autodispose.OutsideScopeException;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;

public interface EventMapper<E> extends CorrespondingEventsFunction<E> {

  @Override
  E apply(E e) throws OutsideScopeException;
}
