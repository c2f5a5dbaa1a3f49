/*
 * Lets IjkVideoView hold its render target as a view it can add and rotate.
 */
package com.syralix.mplayer.media;

import android.view.View;

/**
 * The view IjkVideoView draws the stream into.
 */
public interface IRenderView {
    View getView();

    void setVideoRotation(int degree);
}
