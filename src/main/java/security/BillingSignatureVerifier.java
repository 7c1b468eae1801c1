package security;

import android.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Play purchase: the signature over the purchase JSON must verify with the app's RSA
 * public key (base64, X.509). A key or signature that cannot be read is an IOException.
 */
public final class BillingSignatureVerifier {
    private BillingSignatureVerifier() {
    }

    public static boolean verify(String base64PublicKey, String signedData, String signature) throws IOException {
        if (signedData == null || signature == null || signedData.isEmpty() || signature.isEmpty()) {
            return false;
        }
        PublicKey key;
        byte[] signatureBytes;
        try {
            key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (Exception e) {
            throw new IOException("Unreadable key or signature", e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(signatureBytes);
        } catch (Exception e) {
            throw new IOException("Signature check failed", e);
        }
    }
}
