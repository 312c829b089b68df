/*
 * Base for timed work items that carry a sequence number and a time value, and whose subclasses
 * implement process().
 */
package app.ads;

public abstract class AbstractTimedTask extends BaseTimed {
    public int sequence;
    public long timeUs;

    public abstract void process();
}
