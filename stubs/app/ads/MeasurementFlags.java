// Stand-in for Firebase Analytics internals: the measurement flags the library pieces query.
package app.ads;

public final class MeasurementFlags {
    public static final ConfigFlag<Boolean> QUERIED_FLAG = new ConfigFlag<>("measurement.queried_flag", false);

    private MeasurementFlags() {
    }
}
