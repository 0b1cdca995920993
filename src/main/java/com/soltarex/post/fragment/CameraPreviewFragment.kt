package com.soltarex.post.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import camera.SystemCameraUtils
import com.soltarex.campus.R
import java.io.File

/**
 * The camera page's preview: its shutter takes a photo with the system camera into the app's
 * cache (as the picker's capture cell does) and hands it to the camera page, which moves on to the
 * photo edit page.
 */
class CameraPreviewFragment : Fragment(R.layout.fragment_camera_preview) {

    /** Told of each photo taken, as a file uri. */
    interface PhotoSavedListener {
        fun onPhotoSaved(photoUri: String, fromCamera: Boolean)
    }

    private var photoPath: String? = null

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val path = photoPath
        if (taken && path != null) {
            SystemCameraUtils.checkPhotoReady(3, 0, 200L, path) { ready ->
                if (ready == true) (parentFragment as? PhotoSavedListener)?.onPhotoSaved(Uri.fromFile(File(path)).toString(), true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnShutter).setOnClickListener {
            val context = requireContext()
            val file = File(context.externalCacheDir, "camera_${System.currentTimeMillis()}.jpg")
            photoPath = file.absolutePath
            takePicture.launch(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
        }
    }
}
