/*
 * Opens the scanner's camera once the preview TextureView has a surface; size changes and frame
 * updates are ignored.
 */
package app.scanner;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;

public final class CameraSurfaceListener implements TextureView.SurfaceTextureListener {
    public final QrCodeScannerActivityV2 activity;

    public CameraSurfaceListener(QrCodeScannerActivityV2 qrCodeScannerActivityV2) {
        this.activity = qrCodeScannerActivityV2;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        int defaultState = QrCodeScannerActivityV2.ZERO;
        // Each time a surface becomes available, including after it was destroyed and recreated,
        // the camera is opened again through the activity.
        this.activity.openCamera();
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself, so nothing may
        // render into it after this call.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
