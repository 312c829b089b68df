// Stand-in for protobuf-lite's message interface (MessageLite): type only.
package app.ads;

public interface ProtoMessage {
}
