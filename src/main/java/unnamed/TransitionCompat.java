/*
 * Builds and drives view transitions through Object-typed handles, letting callers hold
 * transitions as plain Object. On API 19 and up (21 for some effects), the factories return
 * platform Transition or Scene objects, and the helpers cast these back and forward each call.
 * Below that, the factories return a FallbackTransition, or the bare Runnable for a scene. Handles
 * must come from these factories, since the helpers cast their arguments to the type their branch
 * expects. On old platforms go() fires the stored listeners around running the scene runnable, and
 * most other helpers do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.transition.FadeAndShortSlide;

import java.util.ArrayList;

/**
 * Version-checked helpers for {@link android.transition.Transition}; on older
 * platforms a fallback object is used instead.
 */
public final class TransitionCompat {

    /**
     * Below API 19 the Runnable itself is the scene handle and go() runs it directly; on newer
     * platforms it runs as the Scene's enter action.
     */
    public static Object createScene(ViewGroup sceneRoot, Runnable r) {
        if (Build.VERSION.SDK_INT >= 19) {
            final Scene scene = new Scene(sceneRoot);
            scene.setEnterAction(r);
            return scene;
        } else {
            return r;
        }
    }

    @SuppressWarnings("unchecked")
    public static Object createChangeBounds(boolean reparent) {
        if (Build.VERSION.SDK_INT >= 19) {
            final ChangeBounds changeBounds = new ReparentChangeBounds();
            changeBounds.setReparent(reparent);
            return changeBounds;
        } else {
            return new FallbackTransition();
        }
    }

    @SuppressWarnings("unchecked")
    public static Object createChangeTransform() {
        // ChangeTransform needs API 21, so API 19 and 20 also get a FallbackTransition here,
        // unlike the ChangeBounds and Fade factories.
        if (Build.VERSION.SDK_INT >= 21) {
            return new ChangeTransform();
        } else {
            return new FallbackTransition();
        }
    }

    @SuppressWarnings("unchecked")
    public static Object createFadeAndShortSlide(int edge) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new FadeAndShortSlide(edge);
        } else {
            return new FallbackTransition();
        }
    }

    @SuppressWarnings("unchecked")
    public static Object createSlideWithDistance(int edge, float distance) {
        if (Build.VERSION.SDK_INT >= 21) {
            FadeAndShortSlide fadeAndShortSlide = new FadeAndShortSlide(edge);
            fadeAndShortSlide.e(distance);
            return fadeAndShortSlide;
        } else {
            return new FallbackTransition();
        }
    }

    @SuppressWarnings("unchecked")
    public static Object createFade(int fadingMode) {
        if (Build.VERSION.SDK_INT >= 19) {
            return new Fade(fadingMode);
        } else {
            return new FallbackTransition();
        }
    }

    @SuppressWarnings("unchecked")
    public static Object createTransitionSet(boolean sequential) {
        if (Build.VERSION.SDK_INT >= 19) {
            final TransitionSet set = new TransitionSet();
            // With sequential true, the children run one after another; with false, they all start
            // together.
            set.setOrdering(sequential
                    ? TransitionSet.ORDERING_SEQUENTIAL : TransitionSet.ORDERING_TOGETHER);
            return set;
        } else {
            return new FallbackTransition();
        }
    }

    public static Object inflateTransition2(Context context, int resId) {
        // The resource is read only on API 19 and up; older platforms get an empty fallback
        // whatever resId is.
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionInflater inflater = TransitionInflater.from(context);
            return inflater.inflateTransition(resId);
        } else {
            return new FallbackTransition();
        }
    }

    public static void addTransition2(Object transitionSetObj, Object transitionObj) {
        // Below API 19 nothing is added, so a fallback set never holds children, and go() notifies
        // only the set's own listeners.
        if (Build.VERSION.SDK_INT >= 19) {
            ((TransitionSet) transitionSetObj).addTransition((Transition) transitionObj);
        }
    }

    public static void addListener2(Object transitionObj,
                                    TransitionListenerCompat listener) {
        // A null listener is ignored on every platform.
        if (listener == null) return;
        if (Build.VERSION.SDK_INT >= 19) {
            // Each of the five platform callbacks is forwarded to the compat listener, passing the
            // platform Transition as the argument.
            Transition.TransitionListener platformListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    listener.onTransitionStart(transition);

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    listener.onTransitionEnd(transition);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    listener.onTransitionCancel(transition);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    listener.onTransitionPause(transition);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    listener.onTransitionResume(transition);
                }
            };

            // The wrapper is stored on the compat listener before registration, giving access to
            // the exact object the platform holds.
            listener.platformListener = platformListener;
            ((Transition) transitionObj).addListener(platformListener);
        } else {
            // Below API 19 the handle must be a FallbackTransition. Its list is created on the
            // first listener, and adding one listener twice appends it twice, so go() would notify
            // it twice.
            final FallbackTransition fallbackTransition = (FallbackTransition) transitionObj;
            if (fallbackTransition.listeners == null) {
                fallbackTransition.listeners = new ArrayList<>();
            }
            fallbackTransition.listeners.add(listener);
        }
    }

    public static void setTransitionGroup(ViewGroup viewGroup, boolean flag) {
        // Below API 21 the flag is not applied.
        if (Build.VERSION.SDK_INT >= 21) {
            viewGroup.setTransitionGroup(flag);
        }
    }

    public static void setStartDelay2(Object transitionObj, long delay) {
        if (Build.VERSION.SDK_INT >= 19) {
            ((Transition) transitionObj).setStartDelay(delay);
        }
    }

    public static void setEpicenterCallback2(Object transitionObj, final EpicenterProvider epicenterProvider) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Passing null clears any callback; otherwise each epicenter query goes to the
            // provider with the current transition. Below API 21 nothing is set.
            if (epicenterProvider == null) {
                ((Transition) transitionObj).setEpicenterCallback(null);
            } else {
                ((Transition) transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                    @Override
                    public Rect onGetEpicenter(Transition transition) {
                        return epicenterProvider.getEpicenter(transition);
                    }
                });
            }
        }
    }

    public static void addTargetView(Object transitionObj, View target) {
        if (Build.VERSION.SDK_INT >= 19) {
            ((Transition) transitionObj).addTarget(target);
        }
    }

    public static void addTargetId(Object transitionObj, int targetId) {
        if (Build.VERSION.SDK_INT >= 19) {
            ((Transition) transitionObj).addTarget(targetId);
        }
    }

    public static void excludeTargetView(Object transitionObj, View target,
                                         boolean exclude) {
        if (Build.VERSION.SDK_INT >= 19) {
            ((Transition) transitionObj).excludeTarget(target, exclude);
        }
    }

    public static void excludeTargetId(Object transitionObj, int targetId,
                                       boolean exclude) {
        if (Build.VERSION.SDK_INT >= 19) {
            ((Transition) transitionObj).excludeTarget(targetId, exclude);
        }
    }

    public static void beginDelayedTransition(ViewGroup viewGroup, Object transitionObj) {
        // Acts only on API 21 and up; on API 19 and 20 this does nothing, even though the
        // factories return platform transitions there.
        if (Build.VERSION.SDK_INT >= 21) {
            TransitionManager.beginDelayedTransition(viewGroup, (Transition) transitionObj);
        }
    }

    public static void go(Object sceneObj, Object transitionObj) {
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.go((Scene) sceneObj, (Transition) transitionObj);
        } else {
            // Fallback path: every stored listener gets onTransitionStart, then the scene runnable
            // runs synchronously, then every listener gets onTransitionEnd, each with the handle
            // as the argument. For listeners A and B, the order is A start, B start, run, A end, B
            // end.
            final FallbackTransition fallbackTransition = (FallbackTransition) transitionObj;
            if (fallbackTransition != null && fallbackTransition.listeners != null) {
                // The size is read once, so listeners added during these callbacks are not
                // notified in this pass.
                for (int i = 0, size = fallbackTransition.listeners.size(); i < size; i++) {
                    fallbackTransition.listeners.get(i).onTransitionStart(transitionObj);
                }
            }
            final Runnable r = (Runnable) sceneObj;
            // A null scene handle is allowed; the listeners are still notified.
            if (r != null) {
                r.run();
            }
            if (fallbackTransition != null && fallbackTransition.listeners != null) {
                for (int i = 0, size = fallbackTransition.listeners.size(); i < size; i++) {
                    fallbackTransition.listeners.get(i).onTransitionEnd(transitionObj);
                }
            }
        }
    }

    /**
     * Handle used below the platform thresholds; it carries nothing but the listeners that go()
     * notifies.
     */
    private static class FallbackTransition {

        /**
         * Null until addListener2 adds the first listener; go() checks for null before iterating.
         */
        ArrayList<TransitionListenerCompat> listeners;

        FallbackTransition() {
        }
    }
}
