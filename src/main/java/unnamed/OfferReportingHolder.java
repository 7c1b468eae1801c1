package unnamed;

import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.google.android.gms.internal.play_billing.zzy;

public final class OfferReportingHolder extends zzy {
    public final ExternalOfferReportingDetailsListener listener;
    public final OfferDetails offerDetails;
    public final int type;

    public OfferReportingHolder(ExternalOfferReportingDetailsListener listener, OfferDetails offerDetails, int type) {
        this.listener = listener;
        this.offerDetails = offerDetails;
        this.type = type;
    }
}
