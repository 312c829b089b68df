/*
 * A lookup table built once, when the class loads, and indexed by the ordinal of each operation.
 */
package app.ads;

// Maps operation ordinals to the case labels of a switch statement.
public final class ProtoSwitchMap
{
    public static final int[] operationOrdinals;
    
    static {
        // The array length comes from Operation.all(), so any ordinal not assigned below reads as
        // 0.
        operationOrdinals = new int[LiteGeneratedMessage.Operation.all().length];
        try {
            // Traced through the table: ordinal 3 gives label 1, ordinal 2 gives 3, ordinal 0
            // gives 6 and ordinal 1 gives 7.
            ProtoSwitchMap.operationOrdinals[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ProtoSwitchMap.operationOrdinals[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ProtoSwitchMap.operationOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ProtoSwitchMap.operationOrdinals[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ProtoSwitchMap.operationOrdinals[6] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ProtoSwitchMap.operationOrdinals[0] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ProtoSwitchMap.operationOrdinals[1] = 7;
        }
        catch (NoSuchFieldError ignored) {}
    }
}
