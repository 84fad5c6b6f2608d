// Stand-in for an entry of the image loader's grouped linked map: a key, its values, and its place in a ring (alone, it links to itself).
package pool;

import java.util.ArrayList;

public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry prev = this;
    public LinkedEntry next = this;

    public LinkedEntry(Object key) {
        this.key = key;
    }
}
