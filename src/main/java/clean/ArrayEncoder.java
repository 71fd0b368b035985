/*
 * FlatBuffers helpers for the events message: one builds the vector of event-table offsets, the
 * other the root table pointing at it. The vector must be finished before the root table is
 * started.
 */
package clean;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Writes the events message's vector of event tables, and its root table (slot 0: that vector).
 */
public final class ArrayEncoder {
    private ArrayEncoder() {
    }

    /** The vector of the given tables, in their order. */
    public static int create(FlatBufferBuilder writer, int[] offsets) {
        // Elements are 4-byte offsets aligned to 4.
        writer.startVector(4, offsets.length, 4);
        // FlatBuffers vectors are written back to front, so adding from the last offset to the
        // first leaves them in the caller's order.
        for (int i = offsets.length - 1; i >= 0; i--) {
            writer.addOffset(offsets[i]);
        }
        return writer.endVector();
    }

    /** The root table holding the vector. */
    public static int create(FlatBufferBuilder writer, int vectorOffset) {
        // A table with one field slot; an offset of 0 equals the default and is not written.
        writer.startTable(1);
        writer.addOffset(0, vectorOffset, 0);
        return writer.endTable();
    }
}
