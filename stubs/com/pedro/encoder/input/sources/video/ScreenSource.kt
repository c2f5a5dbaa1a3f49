// Stands in for com.pedro.encoder.input.sources.video.ScreenSource of the RootEncoder fork (no
// registry serves it): the video source that captures the screen through a MediaProjection; it
// takes the projection and captures nothing.
package com.pedro.encoder.input.sources.video

import android.content.Context
import android.media.projection.MediaProjection

class ScreenSource(context: Context, mediaProjection: MediaProjection) : VideoSource()
