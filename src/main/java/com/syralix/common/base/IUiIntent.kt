package com.syralix.common.base

/**
 * 意图
 *
 */
interface IUiIntent
