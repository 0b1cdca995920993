/*
 * Supplies Gson with the Int type for reading an integer config value.
 */
package com.soltarex.feed.widget

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
