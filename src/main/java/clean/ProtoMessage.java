package clean;

/**
 * A named message that writes itself into a ProtoWriter (a FlatBuffers buffer).
 */
public abstract class ProtoMessage {
    public abstract String getName();

    protected abstract void write(ProtoWriter writer);
}
