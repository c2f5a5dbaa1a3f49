/*
 * Uses BaseProjectionViewModel as it is, with IUiIntent intents and no members of its own.
 */
package com.syralix.app.projection.viewmodel

import com.syralix.common.base.IUiIntent

class ScreenProjectionViewModel : BaseProjectionViewModel<IUiIntent>()
