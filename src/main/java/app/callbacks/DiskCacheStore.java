/*
 * Keeps per-question progress: a completion flag and a signed proficiency streak for each
 * question. Both are persisted in default SharedPreferences as joined strings, along with a
 * revision counter that rises on each save. getInstance creates the shared instance, and load
 * reads both lists and then pads or trims them to the current question count. Updates change the
 * in-memory lists and write them back only when isSaving is set. The class also implements
 * FileCache, writing files into a JournalCache under per-key locks so that puts of one key run one
 * at a time.
 */
package app.callbacks;

import com.jalleren.s.MainActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.core.MultiHandler;

import cache.FileCache;
import cache.KeyDigester;
import locks.LockPool;
import locks.LockEntry;

import com.jalleren.s.App;

import disk.JournalCache;
import disk.JournalEditor;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;

import writer.CacheWriteJob;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DiskCacheStore implements FileCache {
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    public static DiskCacheStore instance = null;
    public Serializable completions;
    public Object proficiencies;
    public Object diskCache;
    public Object store;
    /**
     * Counts saves; persisted under the package suffix plus REV and read back in load.
     */
    public long revision;

    public static DiskCacheStore getInstance() {
        // The first call builds the instance, clears its fields and runs load, which needs
        // TestItemManager's question list and App.instance to be ready.
        if (instance == null) {
            DiskCacheStore diskCacheStore = new DiskCacheStore();
            instance = diskCacheStore;
            diskCacheStore.revision = 0;
            diskCacheStore.completions = null;
            instance.proficiencies = null;

            instance.load();
        }
        return instance;
    }

    public void bumpRevision() {
        // Incremented in memory first and then written, so store must already hold the AppStorage
        // set up by load.
        ++this.revision;
        AppStorage appStorage = (AppStorage) this.store;
        String key = MainActivity.getPackageSuffix().concat("REV");
        ((SharedPreferences) appStorage.storage).edit().putLong(key, this.revision).apply();
    }

    public void load() {
        // The question count is the target size for both stored lists.
        int questionsCount = ((ArrayList) TestItemManager.getInstance().allQuestions).size();
        Context applicationContext = App.instance.getApplicationContext();
        AppStorage appStorage = new AppStorage();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        appStorage.storage = preferences;
        this.store = appStorage;
        // Split on the same separator that putBooleanList and putIntegerList join with; any entry
        // other than true reads as false.
        List asList = Arrays.asList(TextUtils.split(preferences.getString(MainActivity.getPackageSuffix().concat("COMPLETION_LIST"), ""), "\u201a\u2017\u201a"));
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(asList);
        ArrayList arrayList2 = new ArrayList();
        Iterator iterator = arrayList.iterator();

        while(iterator.hasNext()) {
            String s = (String)iterator.next();
            if (s.equals("true")) {
                arrayList2.add(true);
            } else {
                arrayList2.add(false);
            }
        }

        this.completions = arrayList2;
        appStorage = (AppStorage)this.store;
        asList = Arrays.asList(TextUtils.split(((SharedPreferences) appStorage.storage).getString(MainActivity.getPackageSuffix().concat("PROFICIENCY_LIST"), ""), "\u201a\u2017\u201a"));
        ArrayList arrayList4 = new ArrayList();
        arrayList4.addAll(asList);
        ArrayList arrayList3 = new ArrayList();
        iterator = arrayList4.iterator();

        while(iterator.hasNext()) {
            String it = (String)iterator.next();
            // Each entry must parse as an int, otherwise NumberFormatException escapes load.
            arrayList3.add(Integer.parseInt(it));
        }

        this.proficiencies = arrayList3;
        appStorage = (AppStorage)this.store;
        String concat = MainActivity.getPackageSuffix().concat("REV");
        this.revision = ((SharedPreferences) appStorage.storage).getLong(concat, 0);
        boolean run = false;

        // Pad or trim the stored lists so they match the current question count
        while(((ArrayList) this.completions).size() != questionsCount) {
            // Each pass appends false or drops the last entry. E.g. 3 stored flags and 5 questions
            // append two falses and set run, so saveAll rewrites both lists once.
            if (questionsCount > ((ArrayList) this.completions).size()) {
                ((ArrayList) this.completions).add(false);
            } else if (questionsCount < ((ArrayList) this.completions).size()) {
                ((ArrayList) this.completions).remove(((ArrayList) this.completions).size() - 1);
            }

            run = true;
        }

        while(((ArrayList) this.proficiencies).size() != questionsCount) {
            // New questions start with proficiency 0, the neutral streak value.
            if (questionsCount > ((ArrayList) this.proficiencies).size()) {
                ((ArrayList) this.proficiencies).add(0);
            } else if (questionsCount < ((ArrayList) this.proficiencies).size()) {
                ((ArrayList) this.proficiencies).remove(((ArrayList) this.proficiencies).size() - 1);
            }

            run = true;
        }

        // Saves only when a size changed, which also bumps the revision.
        if (run) {
            this.saveAll();
        }
    }

    public void saveAll() {
        ((AppStorage)this.store).putIntegerList(MainActivity.getPackageSuffix().concat("PROFICIENCY_LIST"), (ArrayList<Integer>) this.proficiencies);
        ((AppStorage)this.store).putBooleanList(MainActivity.getPackageSuffix().concat("COMPLETION_LIST"), (ArrayList<Boolean>) this.completions);
        // One revision bump covers both lists.
        this.bumpRevision();
    }

    public synchronized JournalCache getDiskCache() throws IOException {
        // Opened once on first use; synchronized so that concurrent callers share one JournalCache
        // opened with the current revision.
        if (this.diskCache == null) {
            this.diskCache = JournalCache.open((File) this.completions, this.revision);
        }
        return (JournalCache) this.diskCache;
    }

    public int getProficiency(int index) {
        // An index past the end reads as 0, while a negative index reaches get and throws.
        return ((ArrayList) this.proficiencies).size() - 1 < index ? 0 : (Integer) ((ArrayList) this.proficiencies).get(index);
    }

    public void updateProficiency(int index, boolean is_answer_correct, boolean isSaving) {
        // Out-of-range indexes are ignored and nothing is saved.
        if (((ArrayList) this.proficiencies).size() - 1 < index) {
        } else {
            // Proficiency is a signed streak. A correct answer after a non-positive value restarts
            // it at 1, otherwise it adds 1; a wrong answer after a non-negative value restarts it
            // at -1, otherwise it subtracts 1. E.g. 3 then wrong gives -1, and -2 then wrong gives
            // -3.
            if (is_answer_correct) {
                int nextValue = (Integer) ((ArrayList) this.proficiencies).get(index);
                if (nextValue <= 0) {
                    ((ArrayList) this.proficiencies).set(index, 1);
                } else {
                    ((ArrayList) this.proficiencies).set(index, nextValue + 1);
                }
            } else if (!is_answer_correct) {
                int backValue = (Integer) ((ArrayList) this.proficiencies).get(index);
                if (backValue >= 0) {
                    ((ArrayList) this.proficiencies).set(index, -1);
                } else {
                    ((ArrayList) this.proficiencies).set(index, backValue - 1);
                }
            }

            // Without isSaving the change stays in memory until a later save writes the whole
            // list.
            if (isSaving) {
                ((AppStorage)this.store).putIntegerList(MainActivity.getPackageSuffix().concat("PROFICIENCY_LIST"), (ArrayList<Integer>) this.proficiencies);
                this.bumpRevision();
            }

        }
    }

    public void markCompleted(int index, boolean isSaving) {
        // Only a false-to-true change is written, so marking an already completed question neither
        // saves nor bumps the revision.
        if (((ArrayList) this.completions).size() - 1 < index) {
        } else if (!(Boolean) ((ArrayList) this.completions).get(index)) {
            ((ArrayList) this.completions).set(index, true);
            if (isSaving) {
                AppStorage appStorage = (AppStorage) this.store;
                String prefix = MainActivity.getPackageSuffix();
                appStorage.putBooleanList(prefix.concat("COMPLETION_LIST"), (ArrayList<Boolean>) this.completions);
                this.bumpRevision();
            }
        }
    }

    @Override
    public File getCachedFile(Key key) {
        // Log priorities 2 and 5 are Log.VERBOSE and Log.WARN.
        String cacheKey = ((KeyDigester)this.store).keyFor(key);
        if (Log.isLoggable("DiskLruCacheWrapper", 2)) {
            Log.v("DiskLruCacheWrapper", "Get: Obtained: " + cacheKey + " for for Key: " + key);
        }

        File result = null;

        try {
            // A hit yields the first file of the entry's source array. A miss or an IOException
            // returns null, so callers see both the same way.
            MultiHandler value = this.getDiskCache().get(cacheKey);
            if (value != null) {
                result = ((File[])value.source)[0];
            }

            return result;
        } catch (IOException exception) {
            if (Log.isLoggable("DiskLruCacheWrapper", 5)) {
                Log.w("DiskLruCacheWrapper", "Unable to get from disk cache", exception);
            }

            return null;
        }
    }

    @Override
    public void putToCache(Key key, CacheWriteJob job) {
        String cacheKey = ((KeyDigester)this.store).keyFor(key);
        GenericHolder locker = (GenericHolder)this.proficiencies;
        LockEntry writeLock;
        // Under the holder's monitor, the key's lock entry is found in the map or, when absent,
        // taken from the pool queue or created new. Its holders count is raised before any thread
        // blocks on it.
        synchronized(locker) {
            writeLock = (LockEntry) ((HashMap) locker.payload).get(cacheKey);
            if (writeLock == null) {
                LockPool writeLocks = (LockPool) locker.extra;
                synchronized(writeLocks.queue) {
                    writeLock = (LockEntry) writeLocks.queue.poll();
                }

                if (writeLock == null) {
                    writeLock = new LockEntry();
                }

                ((HashMap) locker.payload).put(cacheKey, writeLock);
            }

            writeLock.holders++;
        }

        // Locking outside the monitor lets puts for other keys proceed while writers of this key
        // wait in turn.
        writeLock.lock.lock();
        try {
            if (Log.isLoggable("DiskLruCacheWrapper", 2)) {
                Log.v("DiskLruCacheWrapper", "Put: Obtained: " + cacheKey + " for for Key: " + key);
            }

            try {
                JournalCache diskCache = this.getDiskCache();
                // An existing entry means the file is already cached, so the method returns early;
                // the outer finally still releases the lock entry.
                if (diskCache.get(cacheKey) != null) {
                    return;
                }

                JournalEditor editor = diskCache.edit(cacheKey);
                if (editor == null) {
                    throw new IllegalStateException("Had two simultaneous puts for: ".concat(cacheKey));
                }

                try {
                    File file = editor.getFile();
                    Object data = job.data;
                    Options options = job.options;
                    // Only a successful encode commits the edit and sets committed; a false result
                    // leaves it uncommitted for the abort below.
                    if (job.encoder.encode(data, file, options)) {
                        JournalCache.completeEdit((JournalCache) editor.owner, editor, true);
                        editor.committed = true;
                    }
                } finally {
                    // Abort the edit when nothing was committed
                    if (!editor.committed) {
                        try {
                            // An abort failure is swallowed so that the earlier outcome or
                            // exception stands.
                            editor.abort();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (IOException exception) {
                // Disk errors are only logged at WARN, and the put is dropped without rethrowing.
                if (Log.isLoggable("DiskLruCacheWrapper", 5)) {
                    Log.w("DiskLruCacheWrapper", "Unable to put to disk cache", exception);
                }
            }
        } finally {
            ((GenericHolder)this.proficiencies).release(cacheKey);
        }
    }
}
