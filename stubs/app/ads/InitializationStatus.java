// Stand-in for Google Mobile Ads (AdMob): the state of the SDK's adapters after start-up.
package app.ads;

public class InitializationStatus {
}
