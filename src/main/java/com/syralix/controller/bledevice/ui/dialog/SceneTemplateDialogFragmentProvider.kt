/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.syralix.controller.bledevice.ui.dialog

import androidx.fragment.app.Fragment

class SceneTemplateDialogFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
