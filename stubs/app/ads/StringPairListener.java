// Stand-in for GMS ads' listener of two strings, which StringPairCallback calls.
package app.ads;

public interface StringPairListener {
    void onStringPair(String first, String second);
}
