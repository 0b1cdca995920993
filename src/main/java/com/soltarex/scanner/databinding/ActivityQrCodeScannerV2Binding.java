package com.soltarex.scanner.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.scanner.R;
import com.soltarex.scanner.ui.ResizableSurfaceView;

/**
 * View binding of activity_qr_code_scanner_v2, the QR scanner (QrCodeScannerActivityV2): the two
 * camera previews (SurfaceView and TextureView) inside the capture frame, the mask around the
 * frame, the back button, the "my QR code" and "album" buttons, the hints and the picture-recognition
 * panel with its failure view.
 */
public final class ActivityQrCodeScannerV2Binding {
    public final FrameLayout rootView;
    public final View bottomBg;
    public final ConstraintLayout clRecognize;
    public final ImageView ivBack;
    public final ImageView ivRecognizePic;
    public final View leftBg;
    public final LinearLayout llMyPhoto;
    public final LinearLayout llMyQrCode;
    public final View rightBg;
    public final RelativeLayout rlCaptureContainer;
    public final RelativeLayout rlCaptureCrop;
    public final View scanLine;
    public final ResizableSurfaceView svCapturePreview;
    public final TextureView svCapturePreviewV2;
    public final View topBg;
    public final TextView tvAutoIdHint;
    public final TextView tvNoQrCode;
    public final TextView tvScan;
    public final TextView tvScanTitle;
    public final TextView tvUnavailableHint;
    public final View vMaskLayer;
    public final View vRecognizeFailure;

    public ActivityQrCodeScannerV2Binding(FrameLayout rootView, View bottomBg, ConstraintLayout clRecognize, ImageView ivBack, ImageView ivRecognizePic, View leftBg, LinearLayout llMyPhoto, LinearLayout llMyQrCode, View rightBg, RelativeLayout rlCaptureContainer, RelativeLayout rlCaptureCrop, View scanLine, ResizableSurfaceView svCapturePreview, TextureView svCapturePreviewV2, View topBg, TextView tvAutoIdHint, TextView tvNoQrCode, TextView tvScan, TextView tvScanTitle, TextView tvUnavailableHint, View vMaskLayer, View vRecognizeFailure) {
        this.rootView = rootView;
        this.bottomBg = bottomBg;
        this.clRecognize = clRecognize;
        this.ivBack = ivBack;
        this.ivRecognizePic = ivRecognizePic;
        this.leftBg = leftBg;
        this.llMyPhoto = llMyPhoto;
        this.llMyQrCode = llMyQrCode;
        this.rightBg = rightBg;
        this.rlCaptureContainer = rlCaptureContainer;
        this.rlCaptureCrop = rlCaptureCrop;
        this.scanLine = scanLine;
        this.svCapturePreview = svCapturePreview;
        this.svCapturePreviewV2 = svCapturePreviewV2;
        this.topBg = topBg;
        this.tvAutoIdHint = tvAutoIdHint;
        this.tvNoQrCode = tvNoQrCode;
        this.tvScan = tvScan;
        this.tvScanTitle = tvScanTitle;
        this.tvUnavailableHint = tvUnavailableHint;
        this.vMaskLayer = vMaskLayer;
        this.vRecognizeFailure = vRecognizeFailure;
    }

    public static ActivityQrCodeScannerV2Binding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_qr_code_scanner_v2, null, false);
        return new ActivityQrCodeScannerV2Binding(
                (FrameLayout) view,
                ViewBindings.findChildViewById(view, R.id.bottomBg),
                ViewBindings.findChildViewById(view, R.id.clRecognize),
                ViewBindings.findChildViewById(view, R.id.ivBack),
                ViewBindings.findChildViewById(view, R.id.ivRecognizePic),
                ViewBindings.findChildViewById(view, R.id.leftBg),
                ViewBindings.findChildViewById(view, R.id.llMyPhoto),
                ViewBindings.findChildViewById(view, R.id.llMyQrCode),
                ViewBindings.findChildViewById(view, R.id.rightBg),
                ViewBindings.findChildViewById(view, R.id.rlCaptureContainer),
                ViewBindings.findChildViewById(view, R.id.rlCaptureCrop),
                ViewBindings.findChildViewById(view, R.id.scanLine),
                ViewBindings.findChildViewById(view, R.id.svCapturePreview),
                ViewBindings.findChildViewById(view, R.id.svCapturePreviewV2),
                ViewBindings.findChildViewById(view, R.id.topBg),
                ViewBindings.findChildViewById(view, R.id.tvAutoIdHint),
                ViewBindings.findChildViewById(view, R.id.tvNoQrCode),
                ViewBindings.findChildViewById(view, R.id.tvScan),
                ViewBindings.findChildViewById(view, R.id.tvScanTitle),
                ViewBindings.findChildViewById(view, R.id.tvUnavailableHint),
                ViewBindings.findChildViewById(view, R.id.vMaskLayer),
                ViewBindings.findChildViewById(view, R.id.vRecognizeFailure));
    }
}
