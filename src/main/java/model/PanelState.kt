package model

/** The post screen's bottom panel: closed, or showing the way back from an edited photo. */
enum class PanelState { CLOSE, BACK }
