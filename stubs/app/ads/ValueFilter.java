// Stand-in for a filter of numbers, which ConstantPredicate implements.
package app.ads;

public interface ValueFilter {
    boolean accept(double value);
}
