/*
 * Holds seven OMID ad-session settings in final fields: the script isolation flag, three event
 * owners, custom reference data, impression type and creative type. equals and hashCode both use
 * all seven fields, so instances with matching fields are equal and hash alike, and toString
 * prints each field by name.
 */
package unnamed;

import com.iab.omid.library.unity3d.adsession.CreativeType;
import com.iab.omid.library.unity3d.adsession.ImpressionType;
import com.iab.omid.library.unity3d.adsession.Owner;

public final class OmidOptions {

    public final boolean isolateVerificationScripts;
    public final Owner impressionOwner;
    public final Owner videoEventsOwner;
    public final String customReferenceData;
    public final ImpressionType impressionType;
    public final CreativeType creativeType;
    public final Owner mediaEventsOwner;

    public OmidOptions(boolean isolateVerificationScripts, Owner impressionOwner, Owner videoEventsOwner, String customReferenceData, ImpressionType impressionType, CreativeType creativeType, Owner mediaEventsOwner) {
        this.isolateVerificationScripts = isolateVerificationScripts;
        this.impressionOwner = impressionOwner;
        this.videoEventsOwner = videoEventsOwner;
        this.customReferenceData = customReferenceData;
        this.impressionType = impressionType;
        this.creativeType = creativeType;
        this.mediaEventsOwner = mediaEventsOwner;
    }

    /**
     * Checks run in field order and stop at the first mismatch; a null or non-OmidOptions argument
     * is unequal.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof OmidOptions)) return false;

        OmidOptions r = (OmidOptions)other;

        // The owners and the two type fields are compared with ==, so they match only as identical
        // instances; the reference string alone goes through RuntimeHelpers.areEqual.
        if (this.isolateVerificationScripts != r.isolateVerificationScripts) return false;

        if (this.impressionOwner != r.impressionOwner) return false;

        if (this.videoEventsOwner != r.videoEventsOwner) return false;

        if (!RuntimeHelpers.areEqual(this.customReferenceData, r.customReferenceData)) return false;

        if (this.impressionType != r.impressionType) return false;

        if (this.creativeType != r.creativeType) return false;

        return this.mediaEventsOwner == r.mediaEventsOwner;
    }

    public final int hashCode() {
        // Each step adds a field's hash, or 0 for null, to the total and multiplies by 31 before
        // the next field; the last field is added without a multiply. Example: with the flag false
        // (hash 1237) and every other field null, the result is 1237 multiplied by 31 six times,
        // wrapped to int.
        int flagHash = Boolean.hashCode(this.isolateVerificationScripts);
        int result = flagHash * 31;
        Owner owner = this.impressionOwner;
        // last keeps 0 when mediaEventsOwner is null, so that case needs no else branch.
        int last = 0;
        int part;
        if (owner == null) {
            part = 0;
        } else {
            part = owner.hashCode();
        }

        result = (result + part) * 31;
        owner = this.videoEventsOwner;
        if (owner == null) {
            part = 0;
        } else {
            part = owner.hashCode();
        }

        result = (result + part) * 31;
        String reference = this.customReferenceData;
        if (reference == null) {
            part = 0;
        } else {
            part = reference.hashCode();
        }

        result = (result + part) * 31;
        ImpressionType impression = this.impressionType;
        if (impression == null) {
            part = 0;
        } else {
            part = impression.hashCode();
        }

        result = (result + part) * 31;
        CreativeType creative = this.creativeType;
        if (creative == null) {
            part = 0;
        } else {
            part = creative.hashCode();
        }

        // From here part holds the running total rather than a single field's hash.
        part = (result + part) * 31;
        Owner mediaOwner = this.mediaEventsOwner;
        if (mediaOwner != null) {
            last = mediaOwner.hashCode();
        }

        return part + last;
    }

    public final String toString() {
        boolean isolate = this.isolateVerificationScripts;
        Owner impressionOwner = this.impressionOwner;
        Owner videoOwner = this.videoEventsOwner;
        String reference = this.customReferenceData;
        ImpressionType impression = this.impressionType;
        CreativeType creative = this.creativeType;
        Owner mediaOwner = this.mediaEventsOwner;
        StringBuilder builder = new StringBuilder();
        // Yields text like OmidOptions(isolateVerificationScripts=true, impressionOwner=..., ...),
        // with null fields printed as null.
        builder.append("OmidOptions(isolateVerificationScripts=");
        builder.append(isolate);
        builder.append(", impressionOwner=");
        builder.append(impressionOwner);
        builder.append(", videoEventsOwner=");
        builder.append(videoOwner);
        builder.append(", customReferenceData=");
        builder.append(reference);
        builder.append(", impressionType=");
        builder.append(impression);
        builder.append(", creativeType=");
        builder.append(creative);
        builder.append(", mediaEventsOwner=");
        builder.append(mediaOwner);
        builder.append(")");
        return builder.toString();
    }

}
