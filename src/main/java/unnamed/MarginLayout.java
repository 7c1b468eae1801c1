package unnamed;

import android.content.Context;

public final class MarginLayout extends MarginBase {
    public int type;
    public LayoutParamsHolder params;

    public boolean getAllowsGoneWidget() {
        return this.params.allowsGoneWidget;
    }

    public int getMargin() {
        return this.params.margin;
    }

    public int getType() {
        return this.type;
    }

    public void setAllowsGoneWidget(boolean z) {
        this.params.allowsGoneWidget = z;
    }

    public void setDpMargin(int i) {
        this.params.margin = (int) ((((float) i) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void setMargin(int i) {
        this.params.margin = i;
    }

    public void setType(int i) {
        this.type = i;
    }

    public MarginLayout(Context context) {
        super(context);
        this.params = new LayoutParamsHolder();
    }
}
