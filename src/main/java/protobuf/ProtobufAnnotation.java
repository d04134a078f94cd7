package protobuf;

/**
 * Protobuf settings holding the field number (tag).
 */
public final class ProtobufAnnotation implements Protobuf {
    public final int tag;

    public ProtobufAnnotation(int tag) {
        this.tag = tag;
    }
}
