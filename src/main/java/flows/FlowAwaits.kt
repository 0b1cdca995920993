package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Waits for the flow's first value; a failure of the flow is thrown here. */
suspend fun <T> Flow<T>.awaitValue(): T = first()
