package unnamed;

import com.google.android.gms.internal.ads.zzbub;
import com.google.android.gms.internal.ads.zzbuc;
import com.google.android.gms.internal.ads.zzcly;

public final class WebViewLoadTask implements Runnable {

    public final String content;

    public final zzbub owner;

    public WebViewLoadTask(zzbub owner, String content, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.content = content;
    }

    public final byte mode;

    @Override
    public final void run() {
        byte mode = this.mode;
        String content = this.content;
        zzbub owner = this.owner;
        switch (mode) {
            case 0:
                zzcly webView = owner.a;
                if (webView != null) {
                    webView.loadData(content, "text/html", "UTF-8");
                }
                return;
            default:
                zzbuc target = owner.a;
                if (target != null) {
                    target.c(content);
                }
                return;
        }
    }
}
