/*
 * Serves as IjkVideoView's render target: the view returns itself as its view, and rotation maps
 * straight onto View rotation.
 */
package com.syralix.mplayer.media;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * A TextureView render target; the rotation turns the picture of a camera mounted sideways.
 */
public class TextureRenderView extends TextureView implements IRenderView {

    public TextureRenderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoRotation(int degree) {
        // Degrees clockwise, about the view's centre unless its pivot is changed.
        setRotation(degree);
    }
}
