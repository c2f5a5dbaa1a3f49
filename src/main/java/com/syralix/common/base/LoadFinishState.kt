package com.syralix.common.base

/**
 * 加载完成
 *
 * @constructor Create empty Load finish state
 */
class LoadFinishState : IUiState
