// Stand-in for protobuf-lite's message builder interface (MessageLite.Builder): type only.
package app.ads;

public interface LiteMessageBuilder {
}
