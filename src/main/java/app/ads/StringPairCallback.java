package app.ads;

/**
 * Passes the two stored strings to the listener it is invoked with.
 */
public final class StringPairCallback implements ListenerAction {

  public final String firstValue;
  public final String secondValue;

  public StringPairCallback(String firstValue, String secondValue) {
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  /**
   * listener must be a StringPairListener. The values are passed in order: first, then second.
   */
  @Override
  public final void invoke(Object listener) {
    ((StringPairListener) listener).onStringPair(this.firstValue, this.secondValue);
  }
}
