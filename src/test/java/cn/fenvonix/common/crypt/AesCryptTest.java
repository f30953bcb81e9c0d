/*
 * Round-trips text through AesCrypt with one password, and seals and unseals an object with the
 * ciphers it builds for one key. It also pins MD5Utils and InsecureKeyDerivator to fixed,
 * repeatable output.
 */
package cn.fenvonix.common.crypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.Serializable;

import javax.crypto.SealedObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AesCryptTest {

    @Test
    public void encryptsAndDecryptsWithTheSamePassword() throws Exception {
        String hex = AesCrypt.encrypt("pw", "张三");
        assertNotEquals("张三", hex);
        assertEquals("张三", AesCrypt.decrypt("pw", hex));

        // SealedObject serializes the string under encryptCipher, and the decryptCipher built from
        // the same key reads it back.
        SealedObject sealed = new SealedObject((Serializable) "token-1", AesCrypt.encryptCipher("k"));
        assertEquals("token-1", sealed.getObject(AesCrypt.decryptCipher("k")));
    }

    @Test
    public void md5AndKeyDerivationAreStable() {
        // This is the well-known MD5 digest of "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.MD5("abc"));
        byte[] key = InsecureKeyDerivator.deriveInsecureKey("secret".getBytes(), 32);
        assertEquals(32, key.length);
        assertArrayEquals(key, InsecureKeyDerivator.deriveInsecureKey("secret".getBytes(), 32));
        // Only the first three bytes of the two 32-byte keys are compared, each concatenated as a
        // string of decimal numbers.
        assertNotEquals(key[0] + "" + key[1] + key[2], "" + InsecureKeyDerivator.deriveInsecureKey("other".getBytes(), 32)[0]
                + InsecureKeyDerivator.deriveInsecureKey("other".getBytes(), 32)[1] + InsecureKeyDerivator.deriveInsecureKey("other".getBytes(), 32)[2]);
    }
}
