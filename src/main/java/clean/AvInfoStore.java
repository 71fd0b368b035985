/*
 * Stores the antivirus results as one serialized list in a file under the app's files dir. Every
 * read and write holds one lock shared by all instances. saveAll and markIgnored read the whole
 * list, change it and write it back. Ignored entries survive saveAll, and a failed read or write
 * falls back to an empty or unchanged list.
 */
package clean;

import com.cleanapp.av.lib.bean.AvInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The threats found by the antivirus, ignored ones included, kept in a file of the app's files dir.
 */
public class AvInfoStore {
    /**
     * Static, so separate instances that point at the same file cannot interleave their
     * read-modify-write cycles.
     */
    private static final Object LOCK = new Object();

    private final File file;

    public AvInfoStore() {
        this("av_info.dat");
    }

    AvInfoStore(String fileName) {
        file = new File(AppContextProvider.getContext().getFilesDir(), fileName);
    }

    @SuppressWarnings("unchecked")
    public List<AvInfo> queryAll() {
        // The lock is reentrant, so saveAll and markIgnored can call this while they already hold
        // it.
        synchronized (LOCK) {
            // No file yet, or the path is not a regular file: an empty list, not null.
            if (!file.isFile()) {
                return new ArrayList<>();
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // A file that cannot be read or deserialized also yields an empty list. The next
                // save then writes over it with only the new entries.
                return (List<AvInfo>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                return new ArrayList<>();
            }
        }
    }

    /** Keeps the ignored entries and replaces all the others with the list. */
    public void saveAll(List<AvInfo> list) {
        synchronized (LOCK) {
            // For example, a stored list of two ignored entries and three others, saved with a
            // list of four, ends with six: the two ignored entries first, then the four.
            List<AvInfo> all = new ArrayList<>();
            for (AvInfo info : queryAll()) {
                if (info.ignored) {
                    all.add(info);
                }
            }
            // A null list clears every entry that is not ignored.
            if (list != null) {
                all.addAll(list);
            }
            write(all);
        }
    }

    /** Stores the entry as ignored, in place of the entry of the same file path. */
    public void markIgnored(AvInfo avInfo) {
        // Set before the lock is taken, so the caller's object is changed even if the write fails.
        avInfo.ignored = true;
        synchronized (LOCK) {
            List<AvInfo> all = queryAll();
            for (Iterator<AvInfo> it = all.iterator(); it.hasNext(); ) {
                AvInfo info = it.next();
                // Paths are compared ignoring case. An entry with a null path is never replaced,
                // and a null path on the argument matches nothing, so the entry is simply
                // appended.
                if (info.filePath != null && info.filePath.equalsIgnoreCase(avInfo.filePath)) {
                    it.remove();
                }
            }
            all.add(avInfo);
            write(all);
        }
    }

    private void write(List<AvInfo> list) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Copying into an ArrayList means the object read back is always an ArrayList,
            // whatever list type the caller passed. Entries that are not Serializable make
            // writeObject throw, which lands in the catch below.
            out.writeObject(new ArrayList<>(list));
        } catch (IOException e) {
            // not stored: the next query returns the previous list
        }
    }
}
