package app.ads;

public final class JsEngineSessionCallback implements ResultCallback {
  /**
   * The Javascript engine that receives the new session.
   */
  public final JsEngineHolder jsEngine;

  public JsEngineSessionCallback(JsEngineHolder jsEngine) {
    this.jsEngine = jsEngine;
  }

  /**
   * result must be a JsEngineClient. The loader's future is completed with a new session from that
   * client.
   */
  @Override
  public final void onResult(Object result) {
    JsEngineClient client = (JsEngineClient) result;
    SdkUtils.logDebug("Getting a new session for JS Engine.");
    EngineRequest engine = this.jsEngine;
    JsSession session = client.newSession();
    EngineLoader.ignoreResult(engine.loader.resultFuture.set(session));
  }
}
