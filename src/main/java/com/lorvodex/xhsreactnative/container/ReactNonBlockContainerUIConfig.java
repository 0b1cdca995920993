package com.lorvodex.xhsreactnative.container;

/** The UI settings of a non-blocking RN container (the config type of ReactNonBlockView.getConfig). */
public class ReactNonBlockContainerUIConfig {
}
