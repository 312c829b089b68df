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
   * obj must be a StringPairListener. The values are passed in order: first, then second.
   */
  @Override
  public final void invoke(Object obj) {
    String s = this.firstValue;
    String s2 = this.secondValue;
    ((StringPairListener) obj).onStringPair(s, s2);
  }
}
