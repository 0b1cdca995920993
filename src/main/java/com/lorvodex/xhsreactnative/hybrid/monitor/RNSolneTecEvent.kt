package com.lorvodex.xhsreactnative.hybrid.monitor

/**
 * The white-screen check's event of a React Native page (app.solnetec.SolneTecMonitorDelegate makes
 * one when an RN page's capture is checked; H5SolneTecEvent is the web page's).
 */
class RNSolneTecEvent
