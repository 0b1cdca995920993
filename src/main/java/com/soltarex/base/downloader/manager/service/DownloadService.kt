/*
 * Retrofit declaration of one GET that fetches preview data for a document id, returned untyped.
 */
package com.soltarex.base.downloader.manager.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface DownloadService {

    @GET("/api/sns/v1/search/doc/preview")
    fun getPreviewInfo(@Query("doc_id") docId: String): Observable<Any>
}
