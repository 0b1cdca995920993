// Stand-in for React Native's ReactCompoundViewGroup (the engine is not served): a native view that
// says which of its parts a touch belongs to.
package com.facebook.react.uimanager;

public interface ReactCompoundViewGroup {
    int reactTagForTouch(float touchX, float touchY);

    boolean interceptsTouchEvent(float touchX, float touchY);
}
