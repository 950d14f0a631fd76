// Stand-in for the external Base64 codec used by UserDatabase: not the original library, it hands
// on to the JDK's java.util.Base64.
package external.codec.base64;

import java.util.Base64;

public final class Base64Codec {

    private Base64Codec() {
    }

    /** Base64解码，忽略换行 */
    public static byte[] decode(byte[] data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
