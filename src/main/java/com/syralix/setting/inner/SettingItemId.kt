/*
 * Source-retained marker for fields and value parameters, with no members, so it is absent from
 * compiled classes.
 */
package com.syralix.setting.inner

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER
)
annotation class SettingItemId{

}
