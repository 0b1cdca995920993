package callback2;

import tv.BundleInfo;

/**
 * Notified with the BundleInfo once a bundle has loaded.
 */
public interface BundleLoadListener {
    public void onLoaded(BundleInfo bundle);
}
