/*
 * Gson TypeToken capturing ArrayList<String> so list element types survive erasure.
 */
package app.predy

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class StringListTypeToken : TypeToken<ArrayList<String>>()
