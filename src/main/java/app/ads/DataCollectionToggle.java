/*
 * Runnable that sets the default data-collection flag on the owner's core, logs how the change
 * relates to the earlier state, and then tells the owner that something changed.
 */
package app.ads;

public final class DataCollectionToggle implements Runnable {
    public final ConsentController owner;
    public final boolean enabled;

    public DataCollectionToggle(ConsentController owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Both values are read before the new default is written so they can be compared with the
        // state afterwards.
        boolean prevStatus = this.owner.core.isCollectionEnabled();
        boolean defaultStatus = this.owner.core.isDefaultEnabled();
        this.owner.core.setDefaultEnabled(this.enabled);
        if (defaultStatus == this.enabled) {
            this.owner.core.getLogger().info.log("Default data collection state already set to", this.enabled);
        }

        // Warns when the actual collection state did not change, or when it now disagrees with the
        // new default.
        if (this.owner.core.isCollectionEnabled() == prevStatus || this.owner.core.isCollectionEnabled() != this.owner.core.isDefaultEnabled()) {
            this.owner.core.getLogger().warning.log("Default data collection is different than actual status", this.enabled, prevStatus);
        }
        // Listeners are notified on every run, even when nothing changed.
        this.owner.notifyChanged();
    }
}
