/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, under a caller-given key
 * and one fixed IV used in both directions; ciphertext travels as Base64 text, so decrypt takes
 * what encrypt returns.
 */
package com.miridor.laohuangli.cryption;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Des {

	/**
	 * Both methods build the IV from this value, so both ends must share it; DES in CBC mode needs
	 * its 8 bytes.
	 */
	static final String iv ="12345678";  
  
    public static String encrypt(String key, String content) throws Exception {  
        IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());  
        // Key, content and decrypted result are all converted with the platform default charset.
        SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");  
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");  
  
        cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);  
  
        byte[] encryptedData = cipher.doFinal(content.getBytes());  
  
        return Base64.encode(encryptedData);  
    }  
  
    public static String decrypt(String key, String content) throws Exception {  
        byte[] byteMi = Base64.decode(content);  
        IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());  
        SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");  
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");  
  
        cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);  
        byte decryptedData[] = cipher.doFinal(byteMi);  
        return new String(decryptedData);  
    }  
}
