package app.quavaren

import com.google.gson.reflect.TypeToken

/**
 * Gson type of the andr_lcp_test_content switch (1 marks the LCP node on screen).
 */
class TestContentTypeToken : TypeToken<Int?>()
