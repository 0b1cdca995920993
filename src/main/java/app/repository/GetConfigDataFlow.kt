/*
 * Cold flow that, on each collection, requests the system configs for configKey and emits the
 * result cast to CampusConfigModel.
 */
package app.repository

import com.soltarex.common.config.CampusConfigModel
import kotlinx.coroutines.flow.flow

class GetConfigDataFlow(
    private val repo: CommonRepository,
    private val configKey: String
) {
    fun build() = flow<CampusConfigModel> {
        emit(
            repo.requestResponse { repo.commonApi.getSystemConfigs(configKey) }
                    as CampusConfigModel
        )
    }
}
