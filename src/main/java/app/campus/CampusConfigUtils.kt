/*
 * Loads campus configuration (emoji, categories, create categories and components) into this
 * singleton and serves lookups from it. initConfig first restores a JSON snapshot saved in
 * KvStore, then fetches the config on the IO dispatcher, retrying failed attempts. When a fetched
 * config holds emoji or categories, it replaces every cache and is saved back as the new snapshot.
 * The lookup maps are concurrent, but campusConfig and activityCategory are plain fields set from
 * the main-dispatcher scope. getAuthSchool is separate: it fetches verification data, stores it
 * per user through AuthSchoolCollector and returns it.
 */
package app.campus

import android.util.Log
import app.account.AccountUtils
import app.repository.CommonRepository
import app.repository.getConfigData
import app.repository.getVerificationData
import com.google.gson.Gson
import com.soltarex.common.config.CampusConfigModel
import com.soltarex.common.config.CategoryModel
import com.soltarex.common.config.EmojiModel
import com.soltarex.utils.verification.VerificationInfo
import com.soltarex.utils.verification.VerificationUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.launch
import storage.KvStore
import java.util.concurrent.ConcurrentHashMap

object CampusConfigUtils {

    @JvmField val configRepository = CommonRepository()
    private val gson = Gson()

    @JvmField var campusConfig: CampusConfigModel? = null
    @JvmField var activityCategory: CategoryModel? = null
    @JvmField val emojiByName = ConcurrentHashMap<String, EmojiModel>()
    private val categoryById = ConcurrentHashMap<Int, CategoryModel>()
    @JvmField val createCategoryById = ConcurrentHashMap<Int, CategoryModel>()
    @JvmField val componentsByKey = ConcurrentHashMap<String, Component>()

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private var initJob: Job? = null

    @Volatile
    private var initialized: Boolean = false

    /**
     * Adds entries without clearing first, so entries from an earlier config stay unless the
     * caller clears the maps; a later item with the same name, id or key overwrites the earlier
     * one.
     */
    private fun populateCaches(model: CampusConfigModel) {
        model.emoji.forEach { emoji ->
            emojiByName[emoji.name] = emoji
        }
        model.category.forEach { category ->
            categoryById[category.id] = category
        }
        model.create_category.forEach { category ->
            createCategoryById[category.id] = category
        }
        model.componentList.forEach { component ->
            componentsByKey[component.key] = component
        }
    }

    /**
     * 获取用户认证信息，并缓存到账号存储
     */
    suspend fun getAuthSchool(campusV: String): VerificationInfo? {
        // The returned value is null when the flow fails, emits nothing or emits more than one
        // value, since singleOrNull gives null in the last two cases.
        val dataFlow = configRepository.getVerificationData(campusV).flowOn(Dispatchers.IO)
        val schoolFlow = flow<VerificationInfo?> {
            dataFlow.collect(AuthSchoolCollector(this))
        }
        return schoolFlow.catch {
            emit(null)
        }.singleOrNull()
    }

    fun getBulletConfig(): BulletConfig? {
        return campusConfig?.bulletConfig
    }

    /**
     * 通过 id 获取分类
     */
    fun getCategoryById(categoryId: Int): CategoryModel? {
        return categoryById[categoryId]
    }


    /**
     * 初始化配置
     */
    fun initConfig(campusV: String) {
        // initialized becomes true only after a valid fetched config, so calls made before that
        // cancel the running load and start it again.
        if (initialized) {
            return
        }
        initJob?.cancel(null)
        initJob = scope.launch {
            // Restores the last saved config so lookups work before the network fetch completes;
            // when fromJson yields null, the caches are left as they are.
            val categoryJson =
                KvStore.getDefault().getString("key_category_list", "")
            val categoryConfig =
                gson.fromJson(categoryJson, CampusConfigModel::class.java)
            campusConfig = categoryConfig
            categoryConfig?.let {
                populateCaches(it)
            }
            configRepository.getConfigData(campusV)
                .flowOn(Dispatchers.IO)
                .retry(3) {
                    delay(1000L)
                    true
                }
                .catch {
                    // After the last failed attempt the error is only logged, and the restored
                    // snapshot stays in use.
                    Log.e("CampusConfigUtils", "配置初始化失败", it)
                }
                .collect(object : FlowCollector<CampusConfigModel?> {
                    override suspend fun emit(config: CampusConfigModel?) {
                        if (config != null) {
                            // 表情与分类都为空时视为无效配置
                            val isValid = try {
                                // A config with emoji but no categories, or the reverse, still
                                // counts as valid; any exception while reading the lists marks it
                                // invalid.
                                !(config.emoji.isEmpty() && config.category.isEmpty())
                            } catch (e: Exception) {
                                false
                            }
                            if (isValid) {
                                // Clearing before repopulating drops entries that the new config
                                // no longer contains.
                                campusConfig = null
                                emojiByName.clear()
                                categoryById.clear()
                                createCategoryById.clear()
                                componentsByKey.clear()
                                initialized = false

                                campusConfig = config
                                populateCaches(config)

                                getCategoryById(
                                    KvStore.getDefault().getInt("key_latest_category", -1)
                                )
                                // Saves the accepted config, so the next initConfig restores it at
                                // startup.
                                KvStore.getDefault()
                                    .putString2("key_category_list", gson.toJson(config))

                                // ConcurrentHashMap iteration does not follow list order, so if
                                // several create categories have type "activity", the one chosen
                                // is not tied to their position.
                                for ((key, value) in createCategoryById) {
                                    if (value.type == "activity") {
                                        activityCategory = value
                                        KvStore.getDefault()
                                            .putInt2("key_activity_category", key)
                                        break
                                    }
                                }
                                initialized = true
                                // Returning here skips the error log below, which is reached only
                                // for null or invalid configs.
                                return
                            }
                        }
                        Log.e("CampusConfigUtils", "配置初始化失败", IllegalStateException("Invalid config data"))
                    }
                })
        }
    }

    /**
     * Saves each non-null verificationInfo as JSON in a store named after the current user id
     * before passing it downstream.
     */
    class AuthSchoolCollector(
        private val collector: FlowCollector<VerificationInfo?>,
    ) : FlowCollector<VerificationUser?> {
        override suspend fun emit(value: VerificationUser?) {
            value?.verificationInfo?.let {
                KvStore.forName(AccountUtils.getUserId() + "_account_info")
                    .putString2(
                        "_user_verification_info",
                        Gson().toJson(it)
                    )
            }
            collector.emit(value?.verificationInfo)
        }
    }
}
