// Stand-in for the Base64 codec the app names by its obfuscated name (a.a.a.a): not the original,
// it hands on to the JDK's java.util.Base64. a(byte[]) encodes, b(byte[]) decodes.
package a.a.a;

import java.util.Base64;

public final class a_2 {

    private a_2() {
    }

    /** Base64编码 */
    public static byte[] a(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    /** Base64解码，忽略换行 */
    public static byte[] b(byte[] data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
