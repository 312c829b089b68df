// Stand-in for protobuf-lite's schema of map fields, which MapFieldSchemas holds: type only.
package app.ads;

public class MapSchema {
}
