/*
 * Wraps the service's system-config call in a cold flow that emits one requestResponse result per
 * collection, passing all four arguments through.
 */
package app.config.remote

import com.soltarex.api_network.BaseRepository
import com.soltarex.base.config.ConfigService
import kotlinx.coroutines.flow.flow

class ConfigRepo(private val service:ConfigService): BaseRepository(){
   fun getConfig(firstArg:String,secondArg:String,thirdArg:String,fourthArg:String)= flow {
       emit(requestResponse {
           service.getSystemConfigs(firstArg,secondArg,thirdArg,fourthArg)
       })
   }
}
