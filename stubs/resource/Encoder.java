// Stand-in for the image loader's resource encoder: writes a resource to a file and reports its encoded size.
package resource;

import java.io.File;

public interface Encoder {
    int getEncodedSize(Options options);

    boolean encode(Object data, File file, Options options);
}
