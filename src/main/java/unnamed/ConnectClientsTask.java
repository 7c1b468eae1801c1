/*
 * Splits the clients in clientCallbacks by whether they still need sign-in and runs
 * availabilityChecker.a on them, treating 0 as success. A failing check posts one
 * ReportConnectionFailureTask. Otherwise each client is connected, or a
 * ReportClientUnavailableTask is posted for it. Both tasks go as message 1 on the Handler in
 * apiClient.e rather than being run inline.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabi;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zal;
import com.google.android.gms.signin.zae;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ConnectClientsTask extends ConnectingTask {
    public final zaaw apiManager;
    /**
     * Keyed by Api.Client. Each value is cast both to ClientConnectionCallbacks, for
     * signInHandled, and to BaseGmsClient.ConnectionProgressReportCallbacks, for connect, so every
     * value must be both.
     */
    public final HashMap clientCallbacks;

    public ConnectClientsTask(zaaw connectingState, HashMap callbacks) {
        super(connectingState);
        this.apiManager = connectingState;
        this.clientCallbacks = callbacks;
    }

    @Override
    public final void connectClients() {
        zaaw apiManager = this.apiManager;
        zabi apiClient = apiManager.a;
        Context context = apiManager.c;
        zal availabilityChecker = new zal(apiManager.d);
        ArrayList<Api.Client> arrayList =
                new ArrayList(); // Clients with no signin requested or already signed in
        ArrayList<Api.Client> arrayList2 =
                new ArrayList(); // Clients that need signin before connecting
        HashMap map = this.clientCallbacks;
        Iterator it = map.keySet().iterator();
        while (true) {
            boolean needsSignIn = true;
            if (!it.hasNext()) {
                break;
            }
            Api.Client client = (Api.Client) it.next();
            // A client lands in the sign-in list only when m() is true and its callbacks have not
            // set signInHandled.
            if (!client.m() || ((ClientConnectionCallbacks) map.get(client)).signInHandled) {
                needsSignIn = false;
            }
            if (needsSignIn) {
                arrayList2.add(client);
            } else {
                arrayList.add(client);
            }
        }
        // Starting at -1 means an empty candidate list counts as failure: with an empty map,
        // neither loop body runs and ConnectionResult(-1) is posted.
        int result = -1;
        // Without sign-in clients, checking stops at the first 0, so failure needs every client to
        // return non-zero; the last code is the one reported. With sign-in clients, only they are
        // checked, and the first non-zero result stops the loop and is reported. For example,
        // results 0, 2, 0 stop at 2.
        if (arrayList2.isEmpty()) {
            int size = arrayList.size();
            int i = 0;
            do {
                if (i >= size) {
                    break;
                }
                result = availabilityChecker.a(context, (Api.Client) arrayList.get(i));
                i++;
            } while (result != 0);
        } else {
            int size2 = arrayList2.size();
            int i2 = 0;
            do {
                if (i2 >= size2) {
                    break;
                }
                result = availabilityChecker.a(context, (Api.Client) arrayList2.get(i2));
                i2++;
            } while (result == 0);
        }
        if (result != 0) {
            ConnectionResult connectionResult = new ConnectionResult(result, null, null);
            ReportConnectionFailureTask failureTask = new ReportConnectionFailureTask(this, apiManager, connectionResult);
            Handler handler = apiClient.e;
            handler.sendMessage(handler.obtainMessage(1, failureTask));
            return;
        }
        // Runs only after the checks pass, before any client connects, and only when apiManager.m
        // is set and k is non-null.
        if (apiManager.m) {
            zae signInClient = apiManager.k;
            if (signInClient != null) {
                signInClient.u();
            }
        }
        // The check is run again per client here. A client with m() true and a non-zero result
        // gets its own unavailable task while the others still connect.
        for (Api.Client client2 : (Set<Api.Client>) map.keySet()) {
            BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks =
                    (BaseGmsClient.ConnectionProgressReportCallbacks) map.get(client2);
            if (!client2.m() || availabilityChecker.a(context, client2) == 0) {
                client2.connect(connectionProgressReportCallbacks);
            } else {
                ReportClientUnavailableTask unavailableTask = new ReportClientUnavailableTask(apiManager, connectionProgressReportCallbacks);
                Handler handler2 = apiClient.e;
                handler2.sendMessage(handler2.obtainMessage(1, unavailableTask));
            }
        }
    }
}
