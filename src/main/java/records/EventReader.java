/*
 * A RecordReader typed for ApmLite events over a protobuf CodedInputStream, adding no behavior of
 * its own.
 */
package records;

import com.google.protobuf.CodedInputStream;

import java.io.FileNotFoundException;

import red.data.platform.apm_lite.ApmLite;

public final class EventReader<T extends ApmLite.Event> extends RecordReader<T> {

    public EventReader(CodedInputStream input) throws FileNotFoundException {
        super(input);
    }
}
