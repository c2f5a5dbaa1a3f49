package com.syralix.common.base

/**
 * 页面状态
 *
 */
interface IUiState
