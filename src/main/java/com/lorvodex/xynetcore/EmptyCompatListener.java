/*
 * Implements NetworkChangeHandler.NetworkListener without overriding anything.
 */
package com.lorvodex.xynetcore;

public final class EmptyCompatListener implements NetworkChangeHandler.NetworkListener {
}
