/*
 * Re-exposes the four leanback R.raw voice resource ids as final int fields. Because the static
 * initializer assigns them when the class loads, they are not compile-time constants and are read
 * at run time.
 */
package unnamed;

import androidx.leanback.R;

public final class VoiceStringIds {
  public static final int lb_voice_failure;

  public static final int lb_voice_no_input;

  public static final int lb_voice_open;

  public static final int lb_voice_success;

  static {
    lb_voice_failure = R.raw.lb_voice_failure;
    lb_voice_no_input = R.raw.lb_voice_no_input;
    lb_voice_open = R.raw.lb_voice_open;
    lb_voice_success = R.raw.lb_voice_success;
  }
}
