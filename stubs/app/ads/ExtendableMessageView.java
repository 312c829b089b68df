// Stand-in for protobuf-lite's view of a message with extensions: type only.
package app.ads;

public interface ExtendableMessageView {
}
