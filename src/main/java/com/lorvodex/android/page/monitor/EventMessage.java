/*
 * Base payload for dispatcher messages: a type code and a timestamp.
 */
package com.lorvodex.android.page.monitor;

public class EventMessage {
  public int type;
  public long timestamp;
}
