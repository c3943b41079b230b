/*
 * Shows a dot-style progress animation in a container only after a delay, so short operations
 * never make it appear. show() sets the showing flag and posts a runnable on the main-thread
 * Handler. When the runnable fires, it creates and centres a DotProgressBar in the container, or
 * makes an existing one visible, and starts its animation. hide() clears the flag, stops the
 * animation, hides or removes the view, and cancels any pending runnable. setContainer must be
 * called before the first delayed show can create a view.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.accedo.widget.dotindicator.DotProgressBar;

public final class DelayedProgressIndicator {
    /**
     * When false, show() posts nothing and an already posted runnable does nothing when it runs;
     * hide() still works.
     */
    boolean enabled = true;

    /**
     * Can be called when nothing is shown, since each step checks progressView first. With
     * hideInsteadOfRemove true the view is kept for reuse; otherwise it is detached and dropped,
     * so the next show builds a new one.
     */
    public void hide() {
        showing = false;
        if(progressView != null && progressView instanceof DotProgressBar) {
            ((DotProgressBar)progressView).stopAnimation();
        }
        if (hideInsteadOfRemove && progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        } else if(progressView != null) {
            container.removeView(progressView);
            progressView = null;
        }
        // Cancels a pending show, so a hide that comes within the delay means the indicator never
        // appears.
        handler.removeCallbacks(showRunnable);
    }

    public void setDelay(long delay) {
        this.delayMillis = delay;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void show() {
        if(enabled) {
            showing = true;
            handler.postDelayed(showRunnable, delayMillis);
        }
    }

    ViewGroup container;
    /**
     * Set by show and cleared by hide; the runnable creates or reshows the view only while it is
     * true.
     */
    boolean showing;
    /**
     * Default delay of 100 ms; setDelay affects only later show calls.
     */
    private long delayMillis = 100L;
    /**
     * Bound to the main looper, so the runnable touches views on the UI thread whichever thread
     * calls show.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    View progressView;
    boolean hideInsteadOfRemove = true;

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if(enabled) {
                // Proceeds if there is a container to add to, or a kept view that can be shown
                // again.
                if((hideInsteadOfRemove && progressView != null) || container != null) {
                    if (showing) {
                        if (progressView == null) {
                            progressView = new DotProgressBar(container.getContext(), 10.0F);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER;
                            container.addView(progressView, params);
                        } else {
                            if (hideInsteadOfRemove) {
                                progressView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (progressView instanceof DotProgressBar) {
                        ((DotProgressBar) progressView).setVisibility(View.VISIBLE);
                        if (progressView != null && !((DotProgressBar) progressView).isRunning()) {
                            ((DotProgressBar) progressView).startAnimation();
                        }
                    }
                }
            }
        }
    };
}
