package app.ads;

import java.util.Date;

public final class DateBoundCallback implements ResultContinuation
{
    public final ScheduledFetcher owner;
    public final Date date;
    
    public DateBoundCallback(final ScheduledFetcher owner, final Date date) {
        this.owner = owner;
        this.date = date;
    }
    
    /**
     * Hands the task to the owner with the bound date, then returns the same task object.
     */
    @Override
    public Object invoke(final ResultTask task) {
        ScheduledFetcher.complete(this.owner, this.date, task);
        return task;
    }
}
