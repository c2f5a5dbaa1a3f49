/*
 * Holds a flag telling TutorialFragment whether its last tutorial request completed.
 */
package com.syralix.tutorial

import androidx.lifecycle.ViewModel

class TutorialViewModel : ViewModel() {
    var hasLoaded = false
}
