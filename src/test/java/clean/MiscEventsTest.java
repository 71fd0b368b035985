package clean;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.flatbuffers.Table;

import org.alex.analytics.Analytics;
import org.alex.analytics.biz.core.domain.AppEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** J20 (the events message) and the analytics sink behind CardLogger. */
@RunWith(RobolectricTestRunner.class)
public class MiscEventsTest {
    /** Reads a table of the finished buffer. */
    static class Reader extends Table {
        Reader(ByteBuffer bb, int pos) {
            __reset(pos, bb);
        }

        Reader table(int slot, int index) {
            int vector = __vector(__offset(4 + 2 * slot)) + 4 * index;
            return new Reader(bb, __indirect(vector));
        }

        int count(int slot) {
            return __vector_len(__offset(4 + 2 * slot));
        }

        String string(int slot) {
            int o = __offset(4 + 2 * slot);
            return o == 0 ? null : __string(o + bb_pos);
        }

        long number(int slot, int size) {
            int o = __offset(4 + 2 * slot) + bb_pos;
            return size == 8 ? bb.getLong(o) : size == 4 ? bb.getInt(o) : bb.get(o);
        }
    }

    @Test
    public void messageOfTwoEventsReadsBack() {
        AppEventsMessage message = new AppEventsMessage("events", Arrays.asList(
                new AppEvent(101, 1000L, 1, "k=v", 3, "1.3", "ch", "card"),
                new AppEvent(202, 2000L, 0, "", 4, "1.4", "", "load")));
        ProtoWriter writer = new ProtoWriter();
        message.write(writer);
        ByteBuffer bb = writer.dataBuffer();
        Reader root = new Reader(bb, bb.getInt(bb.position()) + bb.position());
        assertEquals(2, root.count(0));
        Reader first = root.table(0, 0);
        assertEquals(Arrays.asList("101", "k=v", 1000L, 1L, null, "", 3L, "1.3", "ch", "card", "4"),
                Arrays.asList(first.string(0), first.string(1), first.number(2, 8), first.number(3, 1),
                        first.string(4), first.string(5), first.number(6, 4), first.string(7),
                        first.string(8), first.string(9), first.string(10)));
        Reader second = root.table(0, 1);
        assertEquals(Arrays.asList("202", 2000L, 4L, "load"), Arrays.asList(second.string(0),
                second.number(2, 8), second.number(6, 4), second.string(9)));
    }

    @Test
    public void nullEventsWriteNothing() {
        ProtoWriter writer = new ProtoWriter();
        new AppEventsMessage("events", null).write(writer);
        assertEquals(0, writer.offset());
    }

    @Test
    public void cardLoggerEventsReachTheSink() {
        AppContextProvider.init(RuntimeEnvironment.getApplication()); // ISOLATION
        Analytics.clear();
        CardLogger.logClick("HomePage", "Junk Files", null);
        assertEquals(CardLogger.EVENT_CLICK, Analytics.getEvents().get(0).getEventName());
        assertEquals("card", Analytics.getEvents().get(0).getModuleName());
        Bundle params = Analytics.getParams().get(0);
        assertEquals("HomePage", params.getString("container_s"));
        assertEquals("Junk Files", params.getString("name_s"));
        assertEquals(2, params.size());
    }
}
