package unnamed;

public abstract class BatteryChargeTrackerBase {

   public static final String TAG = WorkLogger.makeTag("BatteryChrgTracker");
}
