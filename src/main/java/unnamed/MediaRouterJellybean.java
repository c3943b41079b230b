/*
 * Static helpers that take MediaRouter, RouteInfo and UserRouteInfo objects typed as Object, cast
 * them, call the platform method and return its result unchanged. Callers can therefore hold
 * router objects as plain Object. Passing an object of another type fails with a
 * ClassCastException at the cast.
 */
package unnamed;

import android.media.MediaRouter;

/**
 * Calls on {@link MediaRouter} objects that are passed around as {@link Object}.
 */
final class MediaRouterJellybean {

    public static Object getDefaultRoute2(Object routerObj) {
        return ((MediaRouter) routerObj).getDefaultRoute();
    }

    public static void addCallback2(Object routerObj, int types, Object callbackObj,
                                    int flags) {
        ((MediaRouter) routerObj).addCallback(types, (MediaRouter.Callback) callbackObj, flags);
    }

    public static final class RouteInfoApi {

        public static CharSequence getDescription2(Object routeObj) {
            return ((MediaRouter.RouteInfo) routeObj).getDescription();
        }

        public static boolean isConnecting2(Object routeObj) {
            return ((MediaRouter.RouteInfo) routeObj).isConnecting();
        }
    }

    public static final class UserRouteInfoApi {

        public static void setDescription2(Object routeObj, CharSequence description) {
            ((MediaRouter.UserRouteInfo) routeObj).setDescription(description);
        }
    }
}
