/*
 * Holds two map-field schemas: a full one, loaded by class name through reflection, and a lite
 * one, constructed directly.
 */
package app.ads;

public final class MapFieldSchemas
{
    public static final MapSchema FULL_SCHEMA;
    public static final MapSchema LITE_SCHEMA;
    
    static {
        MapSchema fullSchema;
        try {
            fullSchema = (MapSchema)Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
        }
        catch (Exception ex) {
            // Any exception while loading or constructing the full schema leaves FULL_SCHEMA null,
            // so callers must check it before use.
            fullSchema = null;
        }
        FULL_SCHEMA = fullSchema;
        LITE_SCHEMA = new MapSchema();
    }
}
