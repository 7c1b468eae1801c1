/*
 * The name under which MainActivity reaches the shared helpers of AppUtils.
 */
package unnamed;

public final class PurchaseManager extends AppUtils {
}
