// Stand-in for the WebAuthn CBOR encoder's canonical key order: shorter keys first, equal lengths by unsigned bytes.
package androidx.credentials.webauthn;

import java.util.Arrays;

public final class Cbor {
    public static int a(Cbor cbor, byte[] k1, byte[] k2) {
        if (k1.length != k2.length) return Integer.compare(k1.length, k2.length);
        return Arrays.compareUnsigned(k1, k2);
    }
}
