/*
 * Collects Glide image-header parsers in insertion order under the registry's lock; getParsers
 * returns the backing list itself rather than a copy.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {

  private final List<ImageHeaderParser> parsers = new ArrayList<ImageHeaderParser>();

  public synchronized void addParser(ImageHeaderParser parser) {
    parsers.add(parser);
  }

  public synchronized List<ImageHeaderParser> getParsers() {
    return parsers;
  }
}
