package app.map.action

import com.soltarex.map.ui.MapViewModel

/**
 * Thin wrapper with no error handling of its own; failures reach the caller.
 */
suspend fun MapViewModel.announceNotificationFetcher(notificationType: Int) =
    mapApi.getMsgNotification(notificationType)
