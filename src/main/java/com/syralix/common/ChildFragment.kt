/*
 * Base for pager pages; subclasses override its two no-op hooks to react to selection changes.
 */
package com.syralix.common

import androidx.fragment.app.Fragment

/**
 * A page of the main pager. The pager tells each page when it becomes the selected one and when
 * another page is selected.
 */
open class ChildFragment : Fragment() {

    open fun onPageSelected() {}

    open fun onPageUnSelected() {}
}
