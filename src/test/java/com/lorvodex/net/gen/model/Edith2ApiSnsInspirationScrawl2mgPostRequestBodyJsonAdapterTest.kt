/*
 * Writes one request body to JSON with its generated Moshi adapter and parses that JSON back; the
 * result must equal the original under equals.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The scrawl request body, written to JSON and read back by its adapter.
 */
@RunWith(RobolectricTestRunner::class)
class Edith2ApiSnsInspirationScrawl2mgPostRequestBodyJsonAdapterTest {

    @Test
    fun aBodyWithoutImageOrColorReadsBackAsWritten() {
        val adapter = Edith2ApiSnsInspirationScrawl2mgPostRequestBodyJsonAdapter(Moshi.Builder().build())
        // Both trailing arguments are null, so the round trip must bring back a body whose two
        // optional fields are still null.
        val body = Edith2ApiSnsInspirationScrawl2mgPostRequestBody(1, null, null)
        assertEquals(body, adapter.fromJson(adapter.toJson(body)))
    }
}
