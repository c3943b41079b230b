// Part of the local stand-in server (see StubServer): the middleware's device/safetyNet check of a SafetyNet
// attestation (a JWS from Google Play services). The signature is valid only when the JWS is signed RS256 by
// the leaf of its x5c chain, the chain validates against the JDK's trusted roots, the leaf is issued to
// attest.android.com, and the payload reports basicIntegrity and ctsProfileMatch.
package stub.server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class SafetyNet {
    private SafetyNet() { }

    static Map<String, Object> check(Map<String, Object> body) {
        boolean valid = verify(Json.str(body, "signedAttestation"));
        return Json.o("isSuccess", true, "errorCode", "", "isValidSignature", valid);
    }

    static boolean verify(String jws) {
        try {
            if (jws == null) return false;
            String[] parts = jws.trim().split("\\.");
            if (parts.length != 3) return false;
            Base64.Decoder url = Base64.getUrlDecoder();
            Map<String, Object> header = Json.obj(new String(url.decode(parts[0]), StandardCharsets.UTF_8));
            Map<String, Object> payload = Json.obj(new String(url.decode(parts[1]), StandardCharsets.UTF_8));
            if (!"RS256".equals(Json.str(header, "alg"))) return false;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            List<X509Certificate> chain = new ArrayList<>();
            for (Object c : Json.list(header, "x5c")) {
                chain.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode((String) c))));
            }
            if (chain.isEmpty()) return false;
            X509Certificate leaf = chain.get(0);
            if (!issuedTo(leaf, "attest.android.com")) return false;
            KeyStore roots = KeyStore.getInstance(KeyStore.getDefaultType());
            try (java.io.InputStream in = java.nio.file.Files.newInputStream(
                    Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"))) {
                roots.load(in, null);
            }
            PKIXParameters params = new PKIXParameters(roots);
            params.setRevocationEnabled(false);
            CertPathValidator.getInstance("PKIX").validate(cf.generateCertPath(chain), params);
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(leaf.getPublicKey());
            sig.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!sig.verify(url.decode(parts[2]))) return false;
            return Boolean.TRUE.equals(payload.get("basicIntegrity")) && Boolean.TRUE.equals(payload.get("ctsProfileMatch"));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean issuedTo(X509Certificate cert, String host) throws Exception {
        Collection<List<?>> names = cert.getSubjectAlternativeNames();
        if (names != null) for (List<?> n : names) if (Integer.valueOf(2).equals(n.get(0)) && host.equals(n.get(1))) return true;
        return cert.getSubjectX500Principal().getName().contains("CN=" + host);
    }
}
