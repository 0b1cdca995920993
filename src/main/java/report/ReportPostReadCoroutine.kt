package report

import com.soltarex.base.report.ReportApi
import com.soltarex.base.report.ReportPostReadViewmodel
import retrofit2.RetrofitHolder

class ReportPostReadCoroutine(
    private val viewmodel: ReportPostReadViewmodel,
    private val postId: String,
    private val readSource: Int,
) {
    /**
     * Wraps the single post id in a list. read_source is passed on unchanged.
     */
    suspend fun run(): Any? {
        // The view model's report API: the app's main client's ReportApi.
        val api = RetrofitHolder.RetrofitClients.getService(ReportApi::class.java) as ReportApi
        return api.reportPostRead(
            mapOf(
                "post_ids" to listOf(postId),
                "read_source" to readSource,
            ),
        )
    }
}
