/*
 * A continuation that passes a finished remote-config result to ScheduledFetcher.complete, along
 * with the owner and the date captured at construction, then returns that same result object.
 */
package app.ads;

import java.util.Date;

import app.internal.core.common.RemoteConfigResult;

public final class DateBoundCallback implements ResultContinuation
{
    public final ScheduledFetcher owner;
    public final Date date;
    
    public DateBoundCallback(final ScheduledFetcher owner, final Date date) {
        this.owner = owner;
        this.date = date;
    }
    
    @Override
    public Object invoke(final RemoteConfigResult task) {
        ScheduledFetcher.complete(this.owner, this.date, task);
        return task;
    }
}
