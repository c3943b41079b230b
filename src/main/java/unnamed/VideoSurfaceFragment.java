/*
 * Playback fragment that puts a SurfaceView beneath its other views and sizes it to the video's
 * aspect ratio. Surface lifecycle calls are forwarded to an optional callback and tracked in
 * surfaceState, 1 while the surface exists and 0 otherwise, so a callback set late still receives
 * surfaceCreated.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import androidx.leanback.app.PlaybackSupportFragment;

public class VideoSurfaceFragment extends PlaybackSupportFragment {
    public SurfaceView surfaceView;
    SurfaceHolder.Callback surfaceCallback;
    int surfaceState = 0;

    // Fits the surface into the view while keeping the video's aspect ratio.
    @Override
    protected void onVideoSizeChanged(int videoWidth, int videoHeight) {
        int viewWidth = this.requireView().getWidth();
        int viewHeight = this.requireView().getHeight();
        ViewGroup.LayoutParams layoutParams = this.surfaceView.getLayoutParams();
        // Compares aspect ratios by cross-multiplying: a 1920x1080 view with 640x480 video gives
        // 921600 > 691200, so the height fills at 1080 and the width becomes 1440. Integer
        // division truncates; if both video sizes are zero, the else branch divides by zero and
        // throws.
        if (viewWidth * videoHeight > videoWidth * viewHeight) {
            layoutParams.height = viewHeight;
            layoutParams.width = videoWidth * viewHeight / videoHeight;
        } else {
            layoutParams.width = viewWidth;
            layoutParams.height = videoHeight * viewWidth / videoWidth;
        }

        this.surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
        this.surfaceView = (SurfaceView)LayoutInflater.from(this.getContext()).inflate(LayoutIds3.lb_video_surface, container, false);
        if (container != null) {
            // Index 0 places the surface first among the container's children, so it draws beneath
            // the others.
            container.addView(this.surfaceView, 0);
        }

        this.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (VideoSurfaceFragment.this.surfaceCallback != null) {
                    VideoSurfaceFragment.this.surfaceCallback.surfaceChanged(holder, format, width, height);
                }

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (VideoSurfaceFragment.this.surfaceCallback != null) {
                    VideoSurfaceFragment.this.surfaceCallback.surfaceCreated(holder);
                }

                VideoSurfaceFragment.this.surfaceState = 1;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (VideoSurfaceFragment.this.surfaceCallback != null) {
                    VideoSurfaceFragment.this.surfaceCallback.surfaceDestroyed(holder);
                }

                VideoSurfaceFragment.this.surfaceState = 0;
            }
        });
        this.setBackgroundType(2);
        return container;
    }

    @Override
    public void onDestroyView() {
        this.surfaceView = null;
        // Resetting the state keeps setSurfaceCallback from replaying surfaceCreated against a
        // view that no longer exists.
        this.surfaceState = 0;
        super.onDestroyView();
    }

    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    public void setSurfaceCallback(SurfaceHolder.Callback callback) {
        this.surfaceCallback = callback;
        // Replays surfaceCreated for a surface that already exists, so a callback registered after
        // creation is not left waiting.
        if (this.surfaceCallback != null && this.surfaceState == 1) {
            this.surfaceCallback.surfaceCreated(this.surfaceView.getHolder());
        }

    }
}
