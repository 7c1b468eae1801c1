/*
 * Immutable holder that groups a narrowed status code, a privacy-options requirement status from
 * the consent API and a zzbs value, all fixed at construction.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.ump.ConsentInformation;

public final class ConsentState {
    public final byte code;
    public final ConsentInformation.PrivacyOptionsRequirementStatus privacyStatus;
    public final zzbs settings;

    public ConsentState(int code, ConsentInformation.PrivacyOptionsRequirementStatus privacyStatus, zzbs settings) {
        // Only the low 8 bits of code are kept, so 300 is stored as 44 and 200 reads back as -56.
        this.code = (byte) code; // Преобразуем int в byte
        this.privacyStatus = privacyStatus;
        this.settings = settings;
    }
}
