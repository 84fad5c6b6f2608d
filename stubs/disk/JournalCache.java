// Stand-in for the image loader's journaled disk cache: one file per key in a directory; an edit writes a temp file that a successful completion renames into place.
package disk;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.core.MultiHandler;

public final class JournalCache {
    final File directory;
    final Set<String> openEdits = new HashSet<>();

    JournalCache(File directory) {
        this.directory = directory;
    }

    /** The long's role can't be read from the caller (it passes a revision count); it is not used. */
    public static JournalCache open(File directory, long unused) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("Cannot create " + directory);
        return new JournalCache(directory);
    }

    /** The entry wraps its files, as the caller reads them: ((File[]) value.source)[0]; null on a miss. */
    public synchronized MultiHandler get(String key) throws IOException {
        File file = new File(directory, key);
        return file.isFile() ? new MultiHandler(new File[] {file}, 0) : null;
    }

    /** Null when an edit of this key is already open. */
    public synchronized JournalEditor edit(String key) throws IOException {
        if (!openEdits.add(key)) return null;
        return new JournalEditor(this, key, new File(directory, key + ".tmp"));
    }

    public static void completeEdit(JournalCache cache, JournalEditor editor, boolean success) throws IOException {
        synchronized (cache) {
            cache.openEdits.remove(editor.key);
            File temp = editor.getFile();
            if (success) {
                File target = new File(cache.directory, editor.key);
                if (target.exists() && !target.delete() || !temp.renameTo(target)) throw new IOException("Cannot commit " + target);
            } else if (temp.exists() && !temp.delete()) {
                throw new IOException("Cannot delete " + temp);
            }
        }
    }
}
