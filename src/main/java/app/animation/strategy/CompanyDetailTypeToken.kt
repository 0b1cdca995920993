/*
 * Gson type token that captures LottieStrategy as its generic type for deserialization.
 */
package app.animation.strategy

import com.google.gson.reflect.TypeToken

class CompanyDetailTypeToken : TypeToken<LottieStrategy>()
