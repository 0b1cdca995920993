/*
 * Turns the repository flows for the group list and for a group's jump info into StateFlows that
 * views observe. Each load call launches a new collection in viewModelScope, which ends when the
 * ViewModel is cleared. Repeated calls collect side by side, and whichever emits last sets the
 * state.
 */
package com.soltarex.chat.groupchat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltarex.entitys.chat.GroupJumpData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.chat.group2.GroupRepository
import app.chat.group2.groupListFlow
import app.chat.group2.jumpInfoFlow

/**
 * 群聊视图模型
 */
class GroupViewModel : ViewModel() {

    // 仓库实例
    val repository = GroupRepository()

    // 群聊列表加载状态
    private val _groupListState = MutableStateFlow<GroupListState>(GroupListState.Idle.INSTANCE)
    val groupList: StateFlow<GroupListState> = _groupListState.asStateFlow()

    private val _jumpDataState = MutableStateFlow<GroupJumpData?>(null)
    val jumpData: StateFlow<GroupJumpData?> = _jumpDataState.asStateFlow()

    val _jumpState = MutableStateFlow<GroupJumpState>(GroupJumpState.Idle.INSTANCE)
    val jumpStateFlow: StateFlow<GroupJumpState> = _jumpState.asStateFlow()


    /**
     * 加载群聊列表
     */
    fun loadGroupList() {
        viewModelScope.launch {

            // The state is reset to Idle first; after that, upstream exceptions map to Error, a
            // non-empty list to Success, and a null response or empty list to Loading.
            _groupListState.value = GroupListState.Idle.INSTANCE

            repository.groupListFlow() // 获取群聊列表数据流
                .catch { error ->
                    _groupListState.value = GroupListState.Error() // 捕获任何上游异常
                }
                .collect { response ->
                    if(response != null && response.groupInfoList.isNotEmpty()) {
                        _groupListState.value = GroupListState.Success(response.groupInfoList)
                    } else {
                        _groupListState.value = GroupListState.Loading.INSTANCE
                    }
                }
        }
    }

    fun loadJumpGroupInfo(groupId: String, activeSource: String, yearBookPageId: String) {
        viewModelScope.launch {

            // Loading is set before collecting; the catch covers only exceptions from the
            // repository flow and uses a fixed text when the exception has no message.
            _jumpState.value = GroupJumpState.Loading.INSTANCE

            repository.jumpInfoFlow(groupId, activeSource, yearBookPageId)
                .catch { e ->
                    _jumpState.value = GroupJumpState.Error(e.message ?: "查询群聊信息失败")
                }
                .collect { response ->
                    if (response?.jumpInfo?.hasData() == true) {
                        // Success is reached only when jumpInfo exists and hasData() is true, so
                        // the elvis return never fires; a null response, a null jumpInfo or no
                        // data each give the fixed "群聊不存在" error.
                        _jumpState.value = GroupJumpState.Success(response.jumpInfo ?: return@collect )
                    } else {
                        _jumpState.value = GroupJumpState.Error("群聊不存在")
                    }
                }
        }
    }

}
