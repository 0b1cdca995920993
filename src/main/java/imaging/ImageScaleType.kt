package imaging

/** How a collage image fills its card: stickers are fitted, other images cropped. */
enum class ImageScaleType { FIT, CROP }
