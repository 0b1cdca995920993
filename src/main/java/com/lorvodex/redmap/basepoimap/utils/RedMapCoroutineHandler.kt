package com.lorvodex.redmap.basepoimap.utils

/**
 * The red map's coroutine handler, the type that app.media.MapMarkerTask's callsite-12 constructor
 * takes (that callsite reads only its context). No code in the tree calls a member of it.
 */
class RedMapCoroutineHandler
