package app.preload;

/** 预渲染相关的标记接口 */
public interface PreloadMarker {}
