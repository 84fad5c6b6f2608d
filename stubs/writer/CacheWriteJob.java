// Stand-in for the image loader's disk-cache write job: the data to write, its options and the encoder that writes it.
package writer;

import resource.DataEncoder;
import resource.EncodeOptions;

public final class CacheWriteJob {
    public Object data;
    public EncodeOptions options;
    public DataEncoder encoder;
}
