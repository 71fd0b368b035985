package clean;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * The buffer a ProtoMessage writes itself into: FlatBuffers' builder.
 */
public class ProtoWriter extends FlatBufferBuilder {
    public ProtoWriter() {
        super();
    }
}
