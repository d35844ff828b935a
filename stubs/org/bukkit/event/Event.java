// Stand-in for the Bukkit API's Event; the cancelled flag of the cancellable events sits here.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    /**
     * Every event carries a cancelled flag here, unlike Bukkit, where only Cancellable events have
     * one.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
