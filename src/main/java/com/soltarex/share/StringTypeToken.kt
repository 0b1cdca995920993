/*
 * Declares a Gson type token that captures the plain String type.
 */
package com.soltarex.share

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>(){
}
