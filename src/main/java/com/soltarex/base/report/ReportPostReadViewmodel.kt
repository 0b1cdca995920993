/*
 * ViewModel holding a private, lazily created Boolean LiveData for the read-report state.
 */
package com.soltarex.base.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReportPostReadViewmodel : ViewModel() {

    /**
     * 上报状态
     */
    private val state by lazy {
        MutableLiveData<Boolean>()
    }

}
