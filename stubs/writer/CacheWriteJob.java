// Stand-in for the image loader's disk-cache write job: the data to write, its options and the encoder that writes it.
package writer;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

public final class CacheWriteJob {
    public Object data;
    public Options options;
    public Encoder encoder;
}
