package com.lorvodex.configcenter.nativeapi;

/**
 * The native-library loader that ConfigNativeApiWrapper keeps (set through setSoLoader); the
 * wrapper loads its own library and asks nothing of it.
 */
public interface SoLoader {
}
