/*
 * Select participant that supplies a context and tries to resume with a node.
 */
package app.select.internal;

import async.context.ExecutionContext;

public interface SelectInstance<R> {

    ExecutionContext getContext();

    boolean tryResume(Object node, Object select);
}
