/*
 * ProxySelector that answers every non-null URI with a single direct-connection entry and ignores
 * reported connection failures.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException ioException) {
    }

    public final List select(URI uri) {
        // A null uri is logged and answered with null, not an empty list.
        if (uri != null) {
            List proxies = Collections.singletonList(Proxy.NO_PROXY);
            return proxies;
        } else {
            Logger.log("uri must not be null");
            return null;
        }
    }
}
