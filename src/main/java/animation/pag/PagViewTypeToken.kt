/*
 * Gson TypeToken subclass that captures PagStrategy as a reflectable Type.
 */
package animation.pag

import com.google.gson.reflect.TypeToken

class PagViewTypeToken : TypeToken<PagStrategy>() {
}
