package unnamed;

public final class SkipSilenceInvoker implements ListenerEvent {
    public final boolean enabled;

    public SkipSilenceInvoker(boolean z) {
        this.enabled = z;
    }
    
    @Override
    public final void invoke(Object obj) {
        boolean z = this.enabled;
        ((SkipSilenceListener) obj).onSkipSilenceEnabledChanged(z);
    }
    
}
