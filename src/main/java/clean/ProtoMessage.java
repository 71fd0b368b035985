/*
 * Abstract base for a message that has a name and serializes itself with a FlatBufferBuilder.
 */
package clean;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A named message that writes itself into a FlatBuffers buffer.
 */
public abstract class ProtoMessage {
    public abstract String getName();

    protected abstract void write(FlatBufferBuilder writer);
}
