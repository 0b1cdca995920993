package report

import com.soltarex.base.report.ReportApi
import com.soltarex.base.report.ReportPostReadViewmodel
import retrofit2.RetrofitHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ReportPostReadCoroutine(
    private val viewmodel: ReportPostReadViewmodel,
    private val postId: String,
    private val readSource: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null, // NoticeCallback launches it as the coroutine's block, in the compiler's form (the block, then its completion)
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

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
