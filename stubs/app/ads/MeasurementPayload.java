// Stand-in for Firebase Analytics internals: the payload of a measurement-enabled call, type only.
package app.ads;

public interface MeasurementPayload {
}
