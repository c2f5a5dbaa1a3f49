package com.syralix.common.base

/**
 * 加载中
 *
 * @property isShow
 */
class LoadingState(val isShow: Boolean) : IUiState
