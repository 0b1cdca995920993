/*
 * Shows a location-permission prompt as a DialogFragment whose body is drawn with Jetpack Compose:
 * a title, an explanation, and confirm and cancel buttons side by side. Callers set onConfirm and
 * onCancel before showing it, and each button runs its callback, if present, and then dismisses
 * the dialog. onCreateDialog clears the window background so only the rounded Compose card shows.
 * onCreateView hosts the content in a ComposeView under MaterialTheme.
 */
package com.soltarex.map.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment


import app.ui.theme.ColorPalette

import com.soltarex.map.R

class LocationPermissionDialogFragment : DialogFragment() {
    /**
     * These are plain mutable fields that are not saved in instance state. After the fragment is
     * recreated, for example on rotation, they are null and both buttons only dismiss the dialog.
     */
    @JvmField var onConfirm: (() -> Unit)? = null
    @JvmField var onCancel: (() -> Unit)? = null

    @Composable
    fun DialogContent(onConfirm: () -> Unit, onCancel: () -> Unit) {
        // Used both as the card's corner radius and as the gap above the button row, so changing
        // it affects both.
        val cornerRadius = 24.dp

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(cornerRadius))
                .background(androidx.compose.ui.graphics.Color(ColorPalette.opaqueWhite.toULong()))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.location_permission_dialog_title),
                color = androidx.compose.ui.graphics.Color(ColorPalette.opaqueBlack.toULong()),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.location_permission_dialog_content),
                color = androidx.compose.ui.graphics.Color(ColorPalette.opaqueBlack.toULong()),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )

            Spacer(modifier = Modifier.height(cornerRadius))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // weight(1f) on both buttons splits the row width equally after the 8.dp gap.
                // RoundedCornerShape(50) means 50 percent, so at 48.dp height each end gets a
                // 24.dp radius, which gives a pill shape.
                TextButton(
                    onClick = onConfirm,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(50))
                        .background(androidx.compose.ui.graphics.Color(ColorPalette.shadowTint.toULong())),
                ) {
                    Text(
                        text = stringResource(R.string.grant_permission_dialog_confirm),
                        color = androidx.compose.ui.graphics.Color(ColorPalette.opaqueWhite.toULong()),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                // Same shape and size as the confirm button, but with an opaque black fill instead
                // of shadowTint.
                TextButton(
                    onClick = onCancel,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(50))
                        .background(androidx.compose.ui.graphics.Color(ColorPalette.opaqueBlack.toULong())),
                ) {
                    Text(
                        text = stringResource(R.string.grant_permission_dialog_cancel),
                        color = androidx.compose.ui.graphics.Color(ColorPalette.opaqueWhite.toULong()),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Without a transparent window background, the default dialog frame would show behind the
        // card's rounded corners.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext is valid here because onCreateView runs only while the fragment is
        // attached. It would throw if called after detachment.
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    // Each lambda reads the fragment's field at click time, so a callback assigned
                    // after the view is created is still used. dismiss() always follows, even when
                    // the callback is null.
                    DialogContent(
                        onConfirm = {
                            onConfirm?.invoke()
                            dismiss()
                        },
                        onCancel = {
                            onCancel?.invoke()
                            dismiss()
                        }
                    )
                }
            }
        }
    }
}
