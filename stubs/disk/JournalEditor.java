// Stand-in for the disk cache's editor: the temp file of one open edit, committed or aborted through its cache.
package disk;

import java.io.File;
import java.io.IOException;

public final class JournalEditor {
    public final Object owner;
    public boolean committed;
    final String key;
    private final File file;

    JournalEditor(JournalCache owner, String key, File file) {
        this.owner = owner;
        this.key = key;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void abort() throws IOException {
        JournalCache.completeEdit((JournalCache) owner, this, false);
    }
}
