package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;
import java.io.File;

/** Wraps files in file resources to provide direct access to them. */
public class FileModelLoader implements com.bumptech.glide.load.ResourceDecoder<File, File> {

  @Override
  public Resource<File> decode(File file, int width, int height, Options options) {
    return new FileResource(file);
  }

  @Override
  public boolean handles(File file, Options options) {
    // Accepts every File with any options, even one that does not exist.
    return true;
  }
}
