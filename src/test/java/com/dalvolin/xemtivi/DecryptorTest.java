/*
 * Encrypts a url with PBEWithMD5AndDES under a known password, an eight-byte salt and an iteration
 * count of 19, then checks that Decryptor.decrypt restores it from the Base64 text. Under another
 * password it must throw GeneralSecurityException. The round trip holds only while Decryptor
 * derives its key with these same settings.
 */
package com.dalvolin.xemtivi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalvolin.xemtivi.util.Decryptor;

import org.junit.Test;

import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class DecryptorTest {

	@Test
	public void decryptsWhatWasEncryptedUnderItsPasswordOnly() throws Exception {
		byte[] salt = new byte[8];
		Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec("test-password".toCharArray())),
				new PBEParameterSpec(salt, 19));
		String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal("http://127.0.0.1/list".getBytes("UTF-8")));

		assertEquals("http://127.0.0.1/list", new Decryptor().decrypt("test-password", encrypted));
		assertThrows(GeneralSecurityException.class, () -> new Decryptor().decrypt("wrong-password", encrypted));
	}
}
