/*
 * Static entry points, one per video renderer event, each taking a VideoRendererEventListener and
 * that event's data. Every method body is empty, so no call reaches the listener and each returns
 * at once. Any listener, including null, can be passed without effect.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

public final class VideoRendererEventDispatcher {

  public static void dispatchVideoEnabled(
      VideoRendererEventListener eventListener,
      DecoderCounters decoderCounters) {
    // Do nothing.
  }

  public static void dispatchVideoDecoderInitialized(
      VideoRendererEventListener eventListener,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {
    // Do nothing.
  }

  /**
   * Deprecated form without a reuse evaluation; dispatchVideoInputFormatChangedWithReuse takes the
   * same format plus a DecoderReuseEvaluation.
   */
  @Deprecated
  public static void dispatchVideoInputFormatChanged(
      VideoRendererEventListener eventListener, Format format) {
    // Do nothing.
  }

  public static void dispatchVideoInputFormatChangedWithReuse(
      VideoRendererEventListener eventListener,
      Format newFormat,
      DecoderReuseEvaluation reuseEvaluation) {
    // Do nothing.
  }

  /**
   * The count and elapsed time are accepted but not used, so nothing is totalled or reported here.
   */
  public static void dispatchDroppedFrames(
      VideoRendererEventListener eventListener,
      int droppedFrameCount,
      long elapsedMs) {
    // Do nothing.
  }

  public static void dispatchVideoSizeChanged(
      VideoRendererEventListener eventListener, VideoSize videoSize) {
    // Do nothing.
  }

  public static void dispatchVideoFrameProcessed(
      VideoRendererEventListener eventListener, long renderTimestampMs, int bufferCount) {
    // Do nothing.
  }

  public static void dispatchVideoDecoderReleased(
      VideoRendererEventListener eventListener, String decoderName) {
    // Do nothing.
  }

  public static void dispatchVideoDisabled(
      VideoRendererEventListener eventListener, DecoderCounters decoderCounters) {
    // Do nothing.
  }

  public static void dispatchVideoCodecError(
      VideoRendererEventListener eventListener, Exception videoCodecError) {
    // Do nothing.
  }

  /**
   * The output is typed Object, so any render target can be passed; it is ignored like the other
   * arguments.
   */
  public static void dispatchRenderedFirstFrame(
      VideoRendererEventListener eventListener,
      Object output,
      long renderTimeMs) {
    // Do nothing.
  }
}
