// Stand-in for Google Mobile Ads SDK internals: the collector of ad statistics: nothing to collect here.
package app.ads;

public class StatsCollector {
}
