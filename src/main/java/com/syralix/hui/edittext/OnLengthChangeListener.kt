package com.syralix.hui.edittext

/**
 * Called with the current character count and the configured maximum length.
 */
interface OnLengthChangeListener {

    /**
     * 输入框字符数变化回调
     * @param nowLength 当前字符数
     * @param maxLength 最大输入长度
     */
    fun onLengthChange(nowLength: Int, maxLength: Int)
}
