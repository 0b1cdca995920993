package model

/** The kinds of post a collage shows; the RN collage view maps its `type` strings onto them. */
enum class PostType { TEXT, AUDIO, IMAGE, STICKER }
