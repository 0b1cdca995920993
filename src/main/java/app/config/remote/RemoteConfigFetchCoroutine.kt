/*
 * Runs one config fetch from the repository and reports to the listener: failures go to
 * onException tagged with code, and each non-null response goes to onResult as a new ConfigState.
 */
package app.config.remote

import config3.RemoteFetcher
import config4.ConfigState
import kotlinx.coroutines.flow.catch

internal class RemoteConfigFetchCoroutine(
    private val repo:ConfigRepo,
    private val firstArg:String,
    private val secondArg:String,
    private val thirdArg:String,
    private val fourthArg:String,
    private val callback: RemoteFetcher.FetchListener,
    private val code: Int
) {
    suspend fun run() {
        // catch only sees errors thrown upstream of it, so an exception thrown by onResult inside
        // collect still propagates out of run.
        repo.getConfig(firstArg,secondArg,thirdArg,fourthArg).catch {
            callback.onException(code,it)
        }
            .collect{
                if(it != null){
                    ConfigState().apply {
                        configs = it.configs
                        delete = it.delete.toList()
                        hash = it.configHash
                        isBatchUpdate = it.batchUpdate
                    }.let { callback.onResult(it) }
                }
            }
    }
}
