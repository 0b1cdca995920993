/*
 * Captures Int as a Gson generic Type through an anonymous-subclass token.
 */
package com.soltarex.feed.detail

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
