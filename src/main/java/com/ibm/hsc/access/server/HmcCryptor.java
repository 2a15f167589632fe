package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the passwords the console keeps in its data files.
 * The text form is Base64. The same password always gives the same text, so
 * callers may compare encrypted passwords. The key is this console's own,
 * made on first use and kept in the access control DB directory, readable by
 * its owner only. getCurrentScheme names the scheme written along with the
 * data, so a reader knows how it was encrypted.
 */
public class HmcCryptor {

	// scheme 1: AES, 128 bit key of this console, ECB, PKCS5 padding
	private static final int SCHEME_AES = 1;
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final String KEY_FILE = AcmUtils.ACM_DB_PATH + "hmccrypt.key";

	private static HmcCryptor s_cryptor = null;

	private final SecretKeySpec m_key;

	/**
	 * The console's cryptor, loading or making its key on the first call.
	 */
	public static synchronized HmcCryptor getHmcCryptor() throws Exception {
		if (s_cryptor == null) {
			s_cryptor = new HmcCryptor(loadKey());
		}
		return s_cryptor;
	}

	public static int getCurrentScheme() {
		return SCHEME_AES;
	}

	private HmcCryptor(byte[] key) {
		m_key = new SecretKeySpec(key, "AES");
	}

	private static byte[] loadKey() throws Exception {
		File f = new File(KEY_FILE);
		if (f.exists()) {
			return Files.readAllBytes(f.toPath());
		}
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		FileOutputStream fos = new FileOutputStream(f);
		try {
			fos.write(key);
		} finally {
			fos.close();
		}
		f.setReadable(false, false);
		f.setReadable(true, true);
		f.setWritable(false, false);
		f.setWritable(true, true);
		return key;
	}

	/**
	 * Encrypts (encrypt true) a text to its Base64 form, or decrypts such a form.
	 * @return the result, or null when the text is null or cannot be decrypted
	 */
	public String cryptString(String text, boolean encrypt) {
		if (text == null) {
			return null;
		}
		try {
			Cipher c = Cipher.getInstance(TRANSFORMATION);
			if (encrypt) {
				c.init(Cipher.ENCRYPT_MODE, m_key);
				return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes("UTF-8")));
			}
			c.init(Cipher.DECRYPT_MODE, m_key);
			return new String(c.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
		} catch (Exception e) {
			AcaTrace.WARN("HmcCryptor: " + (encrypt ? "encrypt" : "decrypt") + " failed: " + e.getMessage());
			return null;
		}
	}
}
