/*
 * Downloads the text at a URL on the calling thread and returns its lines joined with "\n"; both
 * readers close on return or error.
 */
package app.lottie.bridge

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

internal class FetchJsonCoroutine(
    private val url: String,
) {
    fun run(): String {
        URL(url).openStream().use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                return bufferedReader.lineSequence().joinToString("\n")
            }
        }
    }
}
