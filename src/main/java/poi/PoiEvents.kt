package poi

/** The POI panel asks the map to close it. */
class PoiPanelEvent

/** A POI was selected on the map's panels; the markers follow the selection. */
class PoiSelectEvent

/** A POI's posts changed; the map reloads its campus. */
class PoiUpdateEvent
