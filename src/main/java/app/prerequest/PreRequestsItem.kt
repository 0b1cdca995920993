/*
 * One prerequest: a URL, a sid flag and extra headers, each nullable.
 */
package app.prerequest

data class PreRequestsItem(
  val url: String?,
  val useSid: Boolean?,
  val headers: HashMap<String, String>?
)
