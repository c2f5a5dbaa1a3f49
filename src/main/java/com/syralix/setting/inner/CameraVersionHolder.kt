/*
 * Declares an empty class with no body, members or constructor parameters.
 */
package com.syralix.setting.inner

class CameraVersionHolder
