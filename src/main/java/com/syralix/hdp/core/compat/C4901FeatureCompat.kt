/*
 * Reuses every C4703FeatureCompat answer, adding no overrides of its own.
 */
package com.syralix.hdp.core.compat

class C4901FeatureCompat : C4703FeatureCompat() {

}
