/*
 * Empty NoopEventListener subclass through which EventListenerMulticast inherits its callbacks.
 */
package app.events.multicast;

import net.jalvovia.NoopEventListener;

public class ListenerBase extends NoopEventListener {}
