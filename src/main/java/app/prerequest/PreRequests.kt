/*
 * Groups prerequest items under a match rule; both fields may be null.
 */
package app.prerequest

data class PreRequests(
    val matchRule: String?,
    val requests: List<PreRequestsItem>?
)
