package com.lorvodex.xhsreactnative.hybrid.monitor

/**
 * The white-screen check's event of a web (H5) page (app.solnetec.SolneTecMonitorDelegate; see
 * RNSolneTecEvent).
 */
class H5SolneTecEvent
