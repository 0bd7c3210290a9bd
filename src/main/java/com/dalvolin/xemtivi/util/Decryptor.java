package com.dalvolin.xemtivi.util;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * The Class Decryptor.
 */
public final class Decryptor {
	
	/** The cipher. */
	Cipher cipher;
	
	/** The salt. */
	byte[] salt = {
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
	};
	
	/** The iteration count. */
	int iterationCount = 19;

	/**
	 * Decrypt.
	 *
	 * @param password the password
	 * @param encryptedText the encrypted text
	 * @return the string
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws InvalidKeySpecException the invalid key spec exception
	 * @throws NoSuchPaddingException the no such padding exception
	 * @throws InvalidKeyException the invalid key exception
	 * @throws InvalidAlgorithmParameterException the invalid algorithm parameter exception
	 * @throws UnsupportedEncodingException the unsupported encoding exception
	 * @throws IllegalBlockSizeException the illegal block size exception
	 * @throws BadPaddingException the bad padding exception
	 * @throws IOException 
	 */
	 public String decrypt(String password, String encryptedText) 
			 throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, 
			 InvalidKeyException, InvalidAlgorithmParameterException, UnsupportedEncodingException, 
			 IllegalBlockSizeException, BadPaddingException, IOException {
	  
     // The same salt and iteration count feed both the key derivation and the cipher parameters.
     // They must match the values used when the text was encrypted.
     KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount);
     SecretKey key = SecretKeyFactory.getInstance(
         "PBEWithMD5AndDES").generateSecret(keySpec);
     AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);

     
	    // The cipher algorithm is taken from the key, which keeps it matched to the factory's
	    // PBEWithMD5AndDES. Each call replaces the cipher field, so one instance must not decrypt
	    // on two threads at once.
	    cipher = Cipher.getInstance(key.getAlgorithm());
	    cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		// The input is Base64 text, and the decrypted bytes are read as UTF-8.
		byte[] ciphertext = Base64.decode(encryptedText, Base64.DEFAULT);
	    // A wrong password or altered input makes doFinal throw, for example BadPaddingException.
	    // The exception propagates to the caller.
	    byte[] decrypted = cipher.doFinal(ciphertext);
	    return new String(decrypted,"UTF-8");
	}
}
