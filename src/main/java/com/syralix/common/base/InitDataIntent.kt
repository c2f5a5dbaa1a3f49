/*
 * An intent with no data; each instance is a distinct, unequal object.
 */
package com.syralix.common.base

class InitDataIntent : IUiIntent
