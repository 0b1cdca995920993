package app.feed.action

/**
 * The picker cell's size reader (MaterialSelectItemLayout): handed with an item to MapMarkerTask
 * (callsite 1), which reads the item's width and height from its file off the main thread.
 */
class VideoInfoLoader
