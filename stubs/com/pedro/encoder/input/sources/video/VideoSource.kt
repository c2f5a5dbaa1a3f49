// Stands in for com.pedro.encoder.input.sources.video.VideoSource of the RootEncoder fork (no
// registry serves it): the size that the stream was prepared with.
package com.pedro.encoder.input.sources.video

abstract class VideoSource {
    var width = 0
    var height = 0
}
