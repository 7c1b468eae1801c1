/*
 * Drives a billing client entirely through reflection: startConnection configures the builder held
 * in reflector.target, builds the client and connects it, and queryPurchases then runs purchase
 * queries on that client. The built client is wrapped in a BillingClientHolder registered with the
 * signatures of queryPurchasesAsync and queryProductDetailsAsync. Listener proxies adapt the
 * caller's BillingListener or PurchasesCallback to the library's callback types. billingClient is
 * set only by startConnection, so queryPurchases fails until that has run.
 */
package unnamed;

import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public final class BillingClientWrapper {
	public final ReflectiveInvoker reflector;
	public final String tag;

	/**
	 * Starts false and is set once the connection request is sent; while it is true,
	 * startConnection just calls onConnected.
	 */
	public final MutableFlag connected;
	public BillingClientHolder billingClient;

	public BillingClientWrapper(ReflectiveInvoker reflector, String tag) {
		this.connected = RuntimeHelpers.newMutableFlag(Boolean.FALSE);
		this.reflector = reflector;
		this.tag = tag;
	}

	/**
	 * If PendingPurchasesParams.newBuilder returns null, the failure is logged and nothing is
	 * built or connected.
	 */
	public final void startConnection(BillingListener listener) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		if (((Boolean)this.connected.getValue())) {
			listener.onConnected();
			return;
		}
		ListenerProxyFactory listenerProxy = new ListenerProxyFactory((byte)1);
		listenerProxy.listener = listener;
		// setListener returns the builder, which becomes the reflector's target and the starting
		// value of cfg.
		Object cfg = this.reflector.target = this.reflector.invoke(this.reflector.target, "setListener", new Object[]{listenerProxy.create()});
		Object ppo = PendingPurchasesParams.class.getMethod("newBuilder", new Class[0]).invoke(null);
		if (ppo != null) {
			ReflectiveInvoker pendingBuilder = new ReflectiveInvoker(ppo, (byte)4);
			Object pendingTarget = pendingBuilder.target;
			pendingBuilder.call(pendingTarget, "enableOneTimeProducts");
			Object pendingParams = new ReflectiveInvoker(pendingBuilder.invoke(pendingTarget, "build"), (byte)3).target;
			// enablePendingPurchases returns the builder again, and calling build on it yields the
			// client object that cfg then holds.
			cfg = this.reflector.invoke(
					this.reflector.target = this.reflector.invoke(
							cfg, "enablePendingPurchases", new Object[]{
									pendingParams
							}
					), "build"
			);
			this.billingClient = new BillingClientHolder(
					cfg, MapHelpers.mapOf(
							new BundleArg[]{
									new BundleArg("queryPurchasesAsync", new Class[]{QueryPurchasesParams.class, PurchasesResponseListener.class}),
									new BundleArg("queryProductDetailsAsync", new Class[]{QueryProductDetailsParams.class, ProductDetailsResponseListener.class})
							}
					)
			);

			ListenerProxyFactory connectionProxy = new ListenerProxyFactory((byte)0);
			connectionProxy.listener = listener;
			this.billingClient.call(this.billingClient.client, "startConnection", new Object[]{connectionProxy.create()});
			this.connected.compareAndSet(null, Boolean.TRUE);
		} else Logger.error("Static method newBuilder returned null");
	}

	public final void queryPurchases(String type, PurchasesCallback listener) {
		try {
			BillingClientHolder billingClient = this.billingClient;
			if (billingClient == null) {
				RuntimeHelpers.throwUninitialized("billingClient");
				throw null;
			}
			ListenerHolder ph = new ListenerHolder();
			ph.listener = listener;
			Object qpo = QueryPurchasesParams.class.getMethod("newBuilder").invoke(null);
			if (qpo != null) {
				// The invoker is given the two builder methods with their parameter types:
				// setProductType(String) and build().
				ReflectiveInvoker paramsBuilder = new ReflectiveInvoker(
						MapHelpers.mapOf(
								new BundleArg[]{
										new BundleArg("setProductType", new Class[]{String.class}),
										new BundleArg("build", new Class[0])
								}
						),
						true, (byte)9
				);
				paramsBuilder.target = qpo;
				// The builder returned by setProductType must be non-null and becomes the target
				// for build.
				Object withType = paramsBuilder.invoke(qpo, "setProductType", type);
				Objects.requireNonNull(withType);
				paramsBuilder.target = withType;
				Object params = new ReflectiveInvoker(paramsBuilder.invoke(withType, "build"), (byte)6).target;
				billingClient.call(
						billingClient.client, "queryPurchasesAsync",
						new Object[]{
								params,
								ph.create()
						}
				);
			} else Logger.error("Static method newBuilder returned null");
		} catch (Throwable thrown) {
			// sneakyThrow lets checked reflection exceptions escape unchanged, although this
			// method declares none.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked reflection exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
