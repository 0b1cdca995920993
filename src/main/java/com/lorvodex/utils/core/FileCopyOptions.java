package com.lorvodex.utils.core;

/**
 * The options a caller hands to FileCopier.copyFile; the callers use the defaults (a plain byte
 * copy), so it carries nothing of its own.
 */
public final class FileCopyOptions {
}
