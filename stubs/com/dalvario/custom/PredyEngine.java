// Stand-in for the Predy animation SDK's engine (a vendor library that no registry serves; the
// engine itself is native): it holds nothing to release.
package com.dalvario.custom;

public class PredyEngine {
    public void destroy() {
    }
}
