package proto;

/**
 * Enum value written as its protobuf number.
 */
public class ProtoEnum {
    public final int number;

    public ProtoEnum(int number) {
        this.number = number;
    }
}
