package model

/** The post screen's pages; the shared view model keeps the selected one. */
enum class PostTab { CAMERA, TEXT, VOICE }
