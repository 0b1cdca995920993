// Stand-in for the Predy animation SDK's view callbacks (a vendor library that no registry
// serves): the base the app's delegate extends; each outcome is a no-op here.
package com.dalvario.custom;

public class PredyViewDelegate {
    public void viewDidEnd(PredyView view, PredyViewEndArgs args) {
    }

    public void viewDidFailed(PredyView view, PredyViewFailedArgs args) {
    }

    public void viewEngineError(PredyView view, PredyEngine engine, String message) {
    }
}
