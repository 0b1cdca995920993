package com.lorvodex.xhsreactnative.entities;

/**
 * The settings an RN container reads from its deep link, of the container's own config type
 * (ReactNonBlockView.getConfig; the non-block container reads none yet).
 */
public class ReactDeeplinkParamsConfig<T> {
    public T config;
}
