/*
 * Each AppEvent becomes a FlatBuffers event table built by EventEncoder. The resulting offsets are
 * gathered into a vector through ArrayEncoder, and that vector is wrapped as the buffer root
 * before finish. getName returns the name passed to the constructor, for ProtoMessage.
 */
package clean;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;

import org.alex.analytics.biz.core.domain.AppEvent;

/**
 * Writes a list of AppEvent records into one FlatBuffers buffer under the given name.
 */
public class AppEventsMessage extends ProtoMessage {

    private List<AppEvent> events;
    private String name;

    public AppEventsMessage(String name, List<AppEvent> events) {
        this.events = events;
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    protected void write(FlatBufferBuilder writer) {
        int arrayIndex;
        int size;
        // With a null list nothing is added to the builder and finish is not called.
        if (events == null) {
            return;
        }

        size = events.size();
        int[] eventArray = new int[size];
        // FlatBuffers forbids building a string while a table is open, so every string is created
        // first and only its offset goes to createEvent.
        for (int i = 0; i < size; ++i) {
            AppEvent data = events.get(i);
            int eventName = data.getEventName();
            long eventTime = data.getEventTime();
            byte networkType = (byte) data.getNetworkType();
            int valueIndex = writer.createString(data.getEventValue());
            // The numeric event name is stored as decimal text, e.g. 12 becomes "12".
            int nameIndex = writer.createString(String.valueOf(eventName));
            // The extra field is given offset 0 rather than a created string.
            int extraIndex = 0;
            int activeTimeIndex = writer.createString("");
            int uiver = data.getVersionCode();
            int verIndex = writer.createString(data.getVersionName());
            int channelIdIndex = writer.createString(data.getChannelId());
            int clientnameIndex = writer.createString(data.getModuleName());
            // Every event carries the same constant aversion string "4".
            int aversionIndex = writer.createString("4");
            eventArray[i] = EventEncoder.createEvent(writer, nameIndex, valueIndex, eventTime, networkType, extraIndex, activeTimeIndex,
                    uiver, verIndex, channelIdIndex, clientnameIndex, aversionIndex);
        }
        // The first create turns the per-event offsets into one vector; the second create takes
        // that vector's offset, and its result is the root that finish seals.
        arrayIndex = ArrayEncoder.create(writer, eventArray);
        writer.finish(ArrayEncoder.create(writer, arrayIndex));
    }
}
