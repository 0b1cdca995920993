/*
 * Holds one ScanRepository that is created along with the view model.
 */
package com.soltarex.scanner.scanner

import androidx.lifecycle.ViewModel
import data.ScanRepository

class QrCodeScannerViewModel : ViewModel() {
    val repository: ScanRepository = ScanRepository()
}
