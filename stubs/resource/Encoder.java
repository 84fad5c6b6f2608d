// Stand-in for the image loader's resource encoder (Glide's ResourceEncoder, under its own member names): writes a resource to a file and reports its encoded size.
package resource;

import java.io.File;

import com.bumptech.glide.load.Options;

public interface Encoder {
    int getEncodedSize(Options options);

    boolean encode(Object data, File file, Options options);
}
