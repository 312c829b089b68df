/*
 * A JsonAction that writes attestationToken under "attok" in the "pii" child object that
 * JsonUtils.getNestedObject gets from the JSON. A null or empty token writes nothing, and a
 * JSONException is logged, not thrown.
 */
package app.ads;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttestationTokenWriter implements JsonAction {
  public String attestationToken;

  /**
   * @param attestationToken the value put under "attok" in the "pii" object.
   */
  public AttestationTokenWriter(String attestationToken) {
    this.attestationToken = attestationToken;
  }

  @Override
  public final void apply(Object obj) {
    // Any argument that is not a JSONObject throws ClassCastException here.
    JSONObject json = (JSONObject) obj;
    try {
      JSONObject pii = JsonUtils.getNestedObject(json, "pii");
      if (!TextUtils.isEmpty(this.attestationToken)) {
        pii.put("attok", this.attestationToken);
      }
    } catch (JSONException e) {
      SdkUtils.logException("Failed putting attestation token.", e);
    }
  }
}
