// Stand-in for the Predy SDK's JNI entry points (a vendor library; libpredy, its native OpenGL
// renderer, is not served and does not load on the JVM): no native runtime exists, so a context
// can't be made (0) and there is nothing to destroy.
package com.dalvario;

public final class GL2JNILib {
    private GL2JNILib() {
    }

    public static long createContext(int id, long jsContext) {
        return 0L;
    }

    public static void destroySurface(long nativeContext, int id) {
    }
}
