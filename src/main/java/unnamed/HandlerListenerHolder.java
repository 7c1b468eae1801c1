package unnamed;

import android.os.Handler;

import com.google.android.gms.internal.ads.zzye;

public final class HandlerListenerHolder {
    public final Handler handler;
    public final zzye listener;

    public HandlerListenerHolder(Handler handler, zzye zzye) {
        this.handler = handler;
        this.listener = zzye;
    }
}
