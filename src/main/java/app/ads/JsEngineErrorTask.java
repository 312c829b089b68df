/*
 * When run, it fails the owner loader's result future with a JsEngineException saying the
 * Javascript engine cannot be obtained.
 */
package app.ads;

public final class JsEngineErrorTask implements EngineRunnable {

  /**
   * The loader whose result is failed.
   */
  public final EngineLoader owner;

  public JsEngineErrorTask(EngineLoader owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    EngineLoader.ignoreResult(this.owner.resultFuture.setException(new JsEngineException("Cannot get Javascript Engine")));
  }
}
