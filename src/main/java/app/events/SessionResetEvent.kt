package app.events

/** The POI detail layer over the map closed; id is the POI it showed ("" when none). */
data class SessionResetEvent(val id: String)
