// Stand-in for what a ValueFilter is built from; ConstantPredicate ignores it: type only.
package app.ads;

public interface FilterSource {
}
