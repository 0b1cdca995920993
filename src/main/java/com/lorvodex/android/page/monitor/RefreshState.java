package com.lorvodex.android.page.monitor;

/**
 * A view count check (what 3), repeated every interval ms.
 */
public final class RefreshState extends EventMessage {
  public int interval;
}
