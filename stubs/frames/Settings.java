// Stand-in for an HTTP/2 SETTINGS frame's values: values[id] per setting id, and which ids were set.
package frames;

public final class Settings {
    public final int[] values = new int[7];
    private int setIds;

    public Settings set(int id, int value) {
        values[id] = value;
        setIds |= 1 << id;
        return this;
    }

    public boolean isSet(int id) {
        return (setIds & (1 << id)) != 0;
    }
}
