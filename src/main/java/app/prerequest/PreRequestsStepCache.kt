/*
 * Mutable holder of four nullable strings, each defaulting to empty.
 */
package app.prerequest

data class PreRequestsStepCache(
  var matchRule:String? = "",
  var beforeReplaceQuery: String? ="",
  var afterReplaceQuery:String? = "",
  var errorMessage:String? = ""
)
