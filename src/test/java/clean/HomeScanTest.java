/*
 * Robolectric test of FileScanResult's grouping. It writes files under the emulated external
 * storage, runs one scan, and checks the duplicate, large-file, meme and WhatsApp groups by item
 * count, byte size and category type.
 */
package clean;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.clean.files.ui.listitem.FileListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * The rule the home rests on: how the scan groups files.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScanTest {

    /**
     * Writes size bytes, all equal to fill, at path under external storage and creates missing
     * parent folders; the fill value sets the content and therefore the md5.
     */
    public static void write(String path, int size, int fill) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) fill);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    @Test
    public void scanGroupsFilesByKindContentAndApp() throws Exception {
        // same1 and same2 share size and bytes, while sizeOnly shares only the size, so the
        // duplicates group holds two items of 400 + 400 = 800 bytes.
        write("a/same1.txt", 400, 1);
        write("b/same2.txt", 400, 1);
        write("c/sizeOnly.txt", 400, 2);
        // A file of exactly LARGE_FILE_SIZE bytes is counted as large.
        write("big.mp4", (int) FileScanResult.LARGE_FILE_SIZE, 0);
        write("fun.gif", 50, 3);
        write("WhatsApp/Media/voice.opus", 30, 4);
        write("WhatsApp/Media/clip.mp4", 20, 5);
        write("WhatsApp/.Temp/t.bin", 10, 6);
        FileScanResult result = FileScanResult.getInstance(RuntimeEnvironment.getApplication());
        result.scan();

        // Same size is not enough: the md5 must match too.
        assertEquals(2, result.getGroup(FileScanResult.DUPLICATES).items.size());
        assertEquals(800, result.getGroup(FileScanResult.DUPLICATES).size);
        assertEquals(1, result.getGroup(FileScanResult.LARGE_FILES).items.size());
        assertEquals(1, result.getGroup(FileScanResult.MEMES).items.size());

        FileScanResult.ScanGroup whatsApp = result.getGroup(FileScanResult.WHATSAPP);
        // The WhatsApp size of 60 is voice 30 + clip 20 + temp 10, so the hidden .Temp folder is
        // scanned too.
        assertEquals(60, whatsApp.size);
        assertEquals(1012, FileScanResult.getAppType(whatsApp));
        List<Integer> types = new ArrayList<>();
        for (FileListItem category : whatsApp.items) types.add(category.type);
        // The category types are compared as sets, so their order in the group does not matter.
        assertEquals(new TreeSet<>(Arrays.asList(2, 128, 129, 1012)), new TreeSet<>(types));
        // The memes group gives app type 0.
        assertEquals(0, FileScanResult.getAppType(result.getGroup(FileScanResult.MEMES)));
    }
}
