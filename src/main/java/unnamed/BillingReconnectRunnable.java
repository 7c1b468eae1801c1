/*
 * Reconnects MainActivity's billing client when it is not connected (TaskRunnable 20).
 */
package unnamed;

import de.seltelin.passportphoto.MainActivity;

public final class BillingReconnectRunnable implements Runnable {
    public final MainActivity activity;

    public BillingReconnectRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new TaskRunnable(this, (byte) 20).run();
    }
}
