/*
 * A ValueFilter whose accept returns true for any double, NaN included.
 */
package app.ads;

public class ConstantPredicate implements ValueFilter {

  public ConstantPredicate(FilterSource testValue) {
  }

  /**
   * Accepts every value.
   */
  @Override
  public boolean accept(double comparedValue) {
    return true;
  }

}
