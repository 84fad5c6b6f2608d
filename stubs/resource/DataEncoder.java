// Stand-in for the image loader's data encoder (also named load.DataEncoder): writes raw data to a file, true on success.
package resource;

import java.io.File;

public interface DataEncoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
