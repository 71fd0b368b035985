/*
 * Robolectric test that serializes two AppEvents with AppEventsMessage into a FlatBuffer and reads
 * them back through Reader. It checks the vector count and each field's slot, width and value.
 */
package clean;

import static org.junit.Assert.*;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import org.alex.analytics.biz.core.domain.AppEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** J20: the events message. */
@RunWith(RobolectricTestRunner.class)
public class MiscEventsTest {
    /** Reads a table of the finished buffer by field slot. */
    static class Reader extends Table {
        /**
         * Reader exposes Table's protected accessors. at turns a field slot into its vtable
         * offset, at 4 plus 2 bytes per slot and 0 when the field is absent. The other methods
         * resolve vectors, nested tables, strings and scalars from that offset.
         */
        Reader(ByteBuffer bb, int pos) { __reset(pos, bb); }
        int at(int slot) { return __offset(4 + 2 * slot); }
        int count(int slot) { return __vector_len(at(slot)); }
        /**
         * Vector elements are 4-byte offsets to tables, so element i sits 4 * i past the vector
         * start and __indirect follows it.
         */
        Reader table(int slot, int i) { return new Reader(bb, __indirect(__vector(at(slot)) + 4 * i)); }
        /**
         * An absent field reads as null instead of following a zero offset.
         */
        String string(int slot) { return at(slot) == 0 ? null : __string(at(slot) + bb_pos); }
        long number(int slot, int size) {
            int o = at(slot) + bb_pos;
            // The caller must pass the scalar width: 8 reads a long, 4 an int, anything else a
            // single byte.
            return size == 8 ? bb.getLong(o) : size == 4 ? bb.getInt(o) : bb.get(o);
        }
    }

    @Test
    public void messageOfTwoEventsReadsBack() {
        AppEventsMessage message = new AppEventsMessage("events", Arrays.asList(
                new AppEvent(101, 1000L, 1, "k=v", 3, "1.3", "ch", "card"),
                new AppEvent(202, 2000L, 0, "", 4, "1.4", "", "load")));
        FlatBufferBuilder writer = new FlatBufferBuilder();
        message.write(writer);
        ByteBuffer bb = writer.dataBuffer();
        // A finished buffer starts with the root table's offset relative to the buffer position.
        Reader root = new Reader(bb, bb.getInt(bb.position()) + bb.position());
        assertEquals(2, root.count(0));
        Reader first = root.table(0, 0);
        // First event, slots 0 to 10: 101 is stored as a string, k=v is in slot 1, 1000 is a long,
        // 1 is a byte, slot 4 is absent, slot 5 is empty, 3 is an int, then come 1.3, ch and card,
        // and slot 10 holds the string 4.
        assertEquals(Arrays.asList("101", "k=v", 1000L, 1L, null, "", 3L, "1.3", "ch", "card", "4"),
                Arrays.asList(first.string(0), first.string(1), first.number(2, 8), first.number(3, 1),
                        first.string(4), first.string(5), first.number(6, 4), first.string(7),
                        first.string(8), first.string(9), first.string(10)));
        Reader second = root.table(0, 1);
        // For the second event only the id, the time and the slot-9 string are checked.
        assertEquals(Arrays.asList("202", 2000L, "load"),
                Arrays.asList(second.string(0), second.number(2, 8), second.string(9)));
    }

}
