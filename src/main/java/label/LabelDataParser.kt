package label

import com.google.gson.Gson

/**
 * The Gson that parses label data, made on first use.
 */
object LabelDataParser {
    val gson: Lazy<Gson> = lazy { Gson() }
}
