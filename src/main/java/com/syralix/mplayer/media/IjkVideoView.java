/*
 * Wraps one IjkMediaPlayer at a time in a FrameLayout whose only child is a TextureRenderView.
 * Surface and player meet in two places: the texture listener hands a new surface to any live
 * player, and openVideo hands any existing surface to each new player, so either may come first.
 * Every open releases the previous player. mTargetPlaying carries a start() request across reopens
 * until an error, completion, stopPlayback or release(true) clears it. Listener fields are read
 * when each callback fires, so they can be set before or after opening.
 */
package com.syralix.mplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.syralix.mplayer.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a stream (the device's RTSP live view) with IjkMediaPlayer into a TextureRenderView, and
 * passes the player's state to the listeners set here. setVideoPath/setVideoURI open the stream at
 * once; start() plays it as soon as it is prepared.
 */
public class IjkVideoView extends FrameLayout {

    /**
     * Public so callers can reach the render view, for example to rotate it through
     * setVideoRotation.
     */
    public IRenderView mRenderView;

    private Uri mUri;
    private int mTransport;
    /**
     * Null until a URI is set, and null again after stopPlayback or release.
     */
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Wraps the texture's SurfaceTexture while it exists. It is null before the texture is
     * available and after it is destroyed.
     */
    private Surface mSurface;
    /**
     * Records that playback was asked for. It survives release(false), so a reopened player is
     * started again without a new start().
     */
    private boolean mTargetPlaying;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureRenderView renderView = new TextureRenderView(context);
        renderView.setId(R.id.mp_render_view);
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                // A player opened before the texture existed gets its surface here.
                if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Detaches the player before the reference is dropped, so it is not left holding a
                // surface that is going away.
                if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
                mSurface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRenderView = renderView;
    }

    /**
     * @param transport how the stream is pulled: 0 over TCP, 1 over UDP (see DataUtil.isSupportUdpPlay)
     */
    public void setVideoPath(String path, int transport) {
        // Uri.parse does not validate the string.
        setVideoURI(Uri.parse(path), transport);
    }

    public void setVideoURI(Uri uri, int transport) {
        mUri = uri;
        mTransport = transport;
        // Opens on every call, even with the same URI, so each call restarts the stream with the
        // given transport.
        openVideo();
    }

    public Uri getVideoURI() {
        return mUri;
    }

    private void openVideo() {
        // Without a URI nothing is opened and any current player is kept.
        if (mUri == null) return;
        // Passing false keeps mTargetPlaying, so a start() asked for before this reopen still
        // applies.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Each callback reads its listener field when it fires, so a listener set after openVideo
        // is still called.
        player.setOnPreparedListener(mp -> {
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (mOnVideoSizeChangedListener != null) mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
        });
        // With no listener the event counts as unhandled and false is returned.
        player.setOnInfoListener((mp, what, extra) -> mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra));
        player.setOnErrorListener((mp, what, extra) -> {
            // After an error a later reopen does not start on its own until start() is called
            // again.
            mTargetPlaying = false;
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        });
        player.setOnCompletionListener(mp -> {
            mTargetPlaying = false;
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
        });
        // For example, setVideoPath(url, 1) sends "udp", while 0 or any other value sends "tcp".
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", mTransport == 1 ? "udp" : "tcp");
        player.setDataSource(mUri.toString());
        // Attaches the surface now if the texture already exists; otherwise the texture listener
        // attaches it later.
        if (mSurface != null) player.setSurface(mSurface);
        // Stored before preparing so start(), isPlaying and the record methods act on this player
        // at once.
        mMediaPlayer = player;
        player.prepareAsync();
        if (mTargetPlaying) player.start();
    }

    public void start() {
        // The flag is set even when no player exists, so the next openVideo starts playback
        // itself.
        mTargetPlaying = true;
        if (mMediaPlayer != null) mMediaPlayer.start();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Unlike release, this stops the player first and always drops the start request.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mTargetPlaying = false;
    }

    /**
     * Frees the player; clearTargetState also forgets a pending start().
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // openVideo calls this with false to swap players while keeping a pending start.
        if (clearTargetState) mTargetPlaying = false;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /** Copies the frame on screen into bitmap; false when no frame could be had. */
    public boolean appCurrentFrame(Bitmap bitmap) {
        // With no player the result is false and the bitmap is left untouched.
        return mMediaPlayer != null && mMediaPlayer.getCurrentFrame(bitmap);
    }

    /** Records the stream to path; 0 when the recording started. */
    public int appStartRecord(String path, int fps, int rotation) {
        // Returns -1 when there is no player; otherwise the player's own result is passed back.
        return mMediaPlayer == null ? -1 : mMediaPlayer.startRecord(path, fps, rotation);
    }

    public int appStopRecord() {
        // Also returns -1 with no player, so a stop before any open reports failure.
        return mMediaPlayer == null ? -1 : mMediaPlayer.stopRecord();
    }

    public boolean isRecording() {
        return mMediaPlayer != null && mMediaPlayer.isRecording();
    }

    public IMediaPlayer.OnPreparedListener getOnPreparedListener() {
        return mOnPreparedListener;
    }

    /**
     * The player's callback reads this field each time, so replacing it while playing takes effect
     * on the next event.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public IMediaPlayer.OnCompletionListener getOnCompletionListener() {
        return mOnCompletionListener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public IMediaPlayer.OnErrorListener getOnErrorListener() {
        return mOnErrorListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public IMediaPlayer.OnInfoListener getOnInfoListener() {
        return mOnInfoListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public IMediaPlayer.OnVideoSizeChangedListener getOnVideoSizeChangedListener() {
        return mOnVideoSizeChangedListener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }
}
