package post

/** The post panel asks the map to close it. */
class PostPanelEvent

/** A post changed; the map redraws its markers. */
class PostRefreshEvent
