// Stand-in for the image loader's array pool: hands out a released byte array that is large enough, else a new array.
package pool;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class BufferPool {
    private final ArrayDeque<byte[]> released = new ArrayDeque<>();

    public synchronized Object acquire(Class type, int size) {
        if (type == byte[].class) {
            for (Iterator<byte[]> it = released.iterator(); it.hasNext(); ) {
                byte[] array = it.next();
                if (array.length >= size) {
                    it.remove();
                    return array;
                }
            }
        }
        return Array.newInstance(type.getComponentType(), size);
    }

    public synchronized void release(byte[] array) {
        released.push(array);
    }
}
