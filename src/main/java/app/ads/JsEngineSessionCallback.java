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
   * obj must be a JsEngineClient. The loader's future is completed with a new session from that
   * client.
   */
  @Override
  public final void onResult(Object obj) {
    JsEngineClient session = (JsEngineClient) obj;
    SdkUtils.logDebug("Getting a new session for JS Engine.");
    EngineRequest engine = this.jsEngine;
    JsSession handler = session.newSession();
    EngineLoader.ignoreResult(engine.loader.resultFuture.set(handler));
  }
}
