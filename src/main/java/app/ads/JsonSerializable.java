/*
 * Marks objects that are Java-serializable and can also render themselves as a JSONObject.
 */
package app.ads;

import java.io.Serializable;

import org.json.JSONObject;

public interface JsonSerializable extends Serializable
{
    JSONObject toJson();
}
