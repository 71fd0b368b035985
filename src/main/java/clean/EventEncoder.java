/*
 * Writes one event table into a FlatBufferBuilder. All string offsets must be created before this
 * call, since a builder cannot start other objects while a table is open. The result is an offset
 * for ArrayEncoder's vector.
 */
package clean;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Writes one event table of the events message. Fields by slot: 0 name, 1 value, 2 time,
 * 3 network type, 4 extra, 5 active time, 6 ui version, 7 version name, 8 channel, 9 client name,
 * 10 analytics version; strings are offsets made before the table.
 */
public final class EventEncoder {
    /**
     * Must cover the highest slot used, 10, so there are eleven slots.
     */
    private static final int FIELD_COUNT = 11;

    private EventEncoder() {
    }

    public static int createEvent(FlatBufferBuilder writer, int nameIdx, int valueIdx, long eventTime, byte networkType,
                                  int extraIdx, int activeTimeIdx, int uiver, int verIdx, int channelIdx,
                                  int clientNameIdx, int aversionIdx) {
        writer.startTable(FIELD_COUNT);
        // Fields are added largest first: the 8-byte long, then the 4-byte offsets and int, then
        // the byte. This keeps padding in the table small.
        writer.addLong(2, eventTime, 0L);
        // An offset equal to the default of 0 is not written, so passing 0 leaves that string
        // absent.
        writer.addOffset(0, nameIdx, 0);
        writer.addOffset(1, valueIdx, 0);
        writer.addOffset(4, extraIdx, 0);
        writer.addOffset(5, activeTimeIdx, 0);
        // A uiver of 0 equals the default and is left out; readers get 0 back either way.
        writer.addInt(6, uiver, 0);
        writer.addOffset(7, verIdx, 0);
        writer.addOffset(8, channelIdx, 0);
        writer.addOffset(9, clientNameIdx, 0);
        writer.addOffset(10, aversionIdx, 0);
        // The network type is stored in one byte; a value of 0 is not written.
        writer.addByte(3, networkType, 0);
        return writer.endTable();
    }
}
