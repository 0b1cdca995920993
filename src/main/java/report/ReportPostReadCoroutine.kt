package report

import com.soltarex.base.report.ReportPostReadViewmodel

class ReportPostReadCoroutine(
    private val viewmodel: ReportPostReadViewmodel,
    private val postId: String,
    private val readSource: Int,
) {
    /**
     * Wraps the single post id in a list. read_source is passed on unchanged.
     */
    suspend fun run(): Any? {
        return viewmodel.state.value.reportPostRead(
            mapOf(
                "post_ids" to listOf(postId),
                "read_source" to readSource,
            ),
        )
    }
}
