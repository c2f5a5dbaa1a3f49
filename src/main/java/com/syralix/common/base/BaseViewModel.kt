/*
 * Gives screen ViewModels a state holder and an intent channel: dispatch emits each intent from
 * viewModelScope, and a collector started in init hands it to handleUserIntent, which subclasses
 * override. The state is a StateFlow seeded by initUiState, LoadingState(true) by default, and
 * replaced through sendUiState. The launch helpers run blocks in viewModelScope on the main, IO or
 * default dispatcher.
 */
package com.syralix.common.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

abstract class BaseViewModel<I : IUiIntent> : ViewModel() {
    open val TAG: String = javaClass.simpleName

    val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Lazy, so initUiState is called on first read rather than from the base constructor.
     */
    val uiStateFlow by lazy {
        MutableStateFlow(initUiState())
    }

    /**
     * 用户意图，目前用于 调用方法初始化数据，更新状态
     */
    private val _userIntent: MutableSharedFlow<I> = MutableSharedFlow()
    private val userIntent: SharedFlow<I> = _userIntent.asSharedFlow()

    init {
        //监听响应初始化数据
        viewModelScope.launch {
            userIntent.collect { handleUserIntent(it) }
        }
    }

    /**
     * 初始化UiState
     *
     * @return UiState
     */
    protected open fun initUiState(): IUiState {
        return LoadingState(true)
    }

    /**
     * 发送UiState修改
     *
     * @param block 赋值方法
     */
    protected fun sendUiState(block: (uiState: IUiState) -> IUiState) {
        // Whatever block returns replaces the whole state.
        uiStateFlow.update { block(uiStateFlow.value) }
    }

    /**
     * 用户操作意图
     *
     * @param intent
     */
    open fun dispatch(intent: I) {
        // The shared flow has no replay or buffer, so emit can suspend until the collector takes
        // the intent; launching it here lets dispatch return at once.
        viewModelScope.launch { _userIntent.emit(intent) }
    }

    open fun handleUserIntent(intent: I) {

    }

    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "onCleared: $this")
    }

    /**
     * 在主线程中执行一个协程
     */
    open fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        block()
    }

    /**
     * 在 IO 线程中执行一个协程
     */
    open fun launchOnIo(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO) {
        block()
    }

    open fun launchOnDefault(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.Default) {
        block()
    }
}
