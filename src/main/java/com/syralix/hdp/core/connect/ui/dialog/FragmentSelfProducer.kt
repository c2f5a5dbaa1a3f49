/*
 * Returns the same given fragment on every call.
 */
package com.syralix.hdp.core.connect.ui.dialog

import androidx.fragment.app.Fragment

class FragmentSelfProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
