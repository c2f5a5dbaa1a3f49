/*
 * Carries the region flag that HttpManager.init uses to choose URLs.
 */
package com.syralix.http

data class HttpManagerConfig(val overSea:Boolean)
