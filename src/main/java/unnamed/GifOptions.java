package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/** Global option config for Gif animated drawables. */
public final class GifOptions {
  /**
   * Options that determine the underlying decoded bitmap config for frames, defaults to {@link
   * DecodeFormat#DEFAULT}.
   */
  public static final Option<DecodeFormat> decodeFormatOption =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

  /** Disables animated playing for gif. */
  public static final Option<Boolean> disableAnimationOption =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
