package com.syralix.stat

/**
 * Listener a statistics channel may report its own state to.
 */
interface IStateCallBack
