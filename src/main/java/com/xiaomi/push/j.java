package com.xiaomi.push;

/**
 * The shrinker's merged interface that app.chat3.MediaHelper takes on (not the push SDK's own
 * class); nothing in the tree calls it through this type, so it names no members.
 */
public interface j {
}
