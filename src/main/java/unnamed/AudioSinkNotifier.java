/*
 * Four static methods each take an AudioSink.Listener and an event value, but their bodies are
 * empty, so a call returns without touching the listener.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkNotifier {
    public static void notifyReady(AudioSink.Listener listener) {
    }

    public static void notifyUnderrun(AudioSink.Listener listener, long elapsed) {
    }

    public static void notifyError(AudioSink.Listener listener, Exception exception) {
    }

    public static void notifyPositionChange(AudioSink.Listener listener, long position) {
    }
}
