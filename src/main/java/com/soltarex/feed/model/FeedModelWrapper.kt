/*
 * Wraps a nullable FeedModel read from the JSON key "value".
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedModelWrapper (@SerializedName("value") val value: FeedModel?)
