package com.soltarex.utils.impression.exposuretime

import androidx.recyclerview.widget.RecyclerView

/**
 * 监听Adapter数据变化
 */
internal class ExposureAdapterDataObserver<T>() : RecyclerView.AdapterDataObserver() {

}
