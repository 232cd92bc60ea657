/*
 * Sets the core's flag to a fixed value and, only when this changes it, sends event 23 with a
 * FlagChangedMessage to the core's listeners.
 */
package unnamed;

public final class SetFlagRunnable implements Runnable {

    public final PlayerController controller;
    public final boolean enabled;

    public SetFlagRunnable(PlayerController playerController, boolean newValue) {
        this.controller = playerController;
        this.enabled = newValue;
    }

    @Override
    public final void run() {
        PlayerCore core = controller.handle.core;
        if (core.flagEnabled == enabled) {
            return;
        }
        core.flagEnabled = enabled;
        core.listeners.sendEvent(23, new FlagChangedMessage(enabled));
    }
}
