/*
 * Value object holding a version, an entry point, a list of additional files and a type, with
 * equality, hashing and text form built over all four fields.
 */
package unnamed;

import java.util.List;

public final class WebViewConfiguration {

    public final int version;
    public final String entryPoint;
    public final List additionalFiles;
    public final String type;

    public WebViewConfiguration(int version, String entryPoint, List additionalFiles, String type) {
        this.version = version;
        this.entryPoint = entryPoint;
        this.additionalFiles = additionalFiles;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal when all four fields match; none of the reference fields may be
        // null, since equals and hashCode call methods on them.
        if (this != obj) {
            if (obj instanceof WebViewConfiguration) {
                WebViewConfiguration that = (WebViewConfiguration) obj;
                if (this.version != that.version || !this.entryPoint.equals(that.entryPoint) || !this.additionalFiles.equals(that.additionalFiles) || !this.type.equals(that.type)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds in version, entryPoint, additionalFiles and type in that order with
        // factor 31, the same fields that equals compares.
        int hash = HashUtil.appendHash(Integer.hashCode(this.version) * 31, 31, this.entryPoint);
        int combined = (this.additionalFiles.hashCode() + hash) * 31;
        return this.type.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "WebViewConfiguration(version=" + this.version + ", entryPoint=" + this.entryPoint + ", additionalFiles=" + this.additionalFiles + ", type=" + this.type + ")";
    }

}
