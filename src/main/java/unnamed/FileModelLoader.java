package unnamed;

import java.io.File;

/** Wraps files in file resources to provide direct access to them. */
public class FileModelLoader implements com.bumptech.glide.load.b<File, File> {

  @Override
  public Resource<File> b(File file, int width, int height, Options options) {
    return new FileResource(file);
  }

  @Override
  public boolean a(File file, Options options) {
    // Accepts every File with any options, even one that does not exist.
    return true;
  }
}
