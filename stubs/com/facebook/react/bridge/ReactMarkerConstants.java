// Stand-in for React Native's ReactMarkerConstants (the engine is not served), with the fork's
// first-screen markers: the named points of an instance's start and a page's first render.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    RUN_JS_BUNDLE_END,
    XY_REACT_FIRST_LAYOUT,
    XY_REACT_FIRST_CREATE_VIEW,
    XY_REACT_FIRST_LCP_NODE_CREATE,
    XY_REACT_FIRST_LCP_VIEW_CREATE,
    XY_REACT_FIRST_LCP_VIEW_COMPLETE
}
