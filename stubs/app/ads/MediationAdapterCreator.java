// Stand-in for Google Mobile Ads (AdMob) internals: makes mediation adapters for a loader (none here).
package app.ads;

public class MediationAdapterCreator {
}
