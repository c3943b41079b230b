/*
 * Declares the lifecycle of a controller: start it, pass it parameters, track named events and
 * register named listeners. It also reports whether it has started, gives an identifier, and saves
 * or restores its state through a Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public interface ComponentController<T, C extends com.swrve.sdk.config.a> {
    void start();

    void updateParams(Map<String, String> params);

    void trackEvent(String name, Map<String, String> params);

    void registerListener(String name, Listener listener);

    boolean isStarted();

    String getIdentifier();

    void saveState(Bundle savedInstanceState);

    void restoreState(Bundle savedInstanceState);
}
