/*
 * Single-method callback that receives a BundleInfo through onLoaded.
 */
package callback2;

import app.bundle.BundleInfo;

public interface BundleLoadListener {
    public void onLoaded(BundleInfo bundle);
}
