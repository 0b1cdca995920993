/*
 * Gson type token for a nullable mutable list of nullable ListItem.
 */
package app.json.lists

import com.google.gson.reflect.TypeToken
import items.ListItem

internal class ListTypeToken : TypeToken<MutableList<ListItem?>?>()
