/*
 * Binds encrypt, which seals a UTF-8 string with AES in GCM mode under a key hashed from the key
 * string. It returns the IV and the sealed bytes together as one URL-safe Base64 string. The key
 * derivation lives here as aesKey and decrypt calls it, so both directions hash the key string the
 * same way; changing it makes every stored ciphertext unreadable. JCE checked exceptions are
 * rethrown as they are.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Defines encrypt.
 */
public final class encryption$fn__64728 extends AFunction {
	public static final Var encryptVar = RT.var("galvotor.inventory.encryption", "encrypt");
	public static final IPersistentMap encryptMeta = RT.map(RT.keyword(null, "arglists"), RT.list(Tuple.create(Symbol.intern("key"), Symbol.intern("plaintext"))), RT.keyword(null, "doc"), "Encrypts the string plaintext with AES-256-GCM under key, a string from generate-key.\n  Returns the 12-byte IV followed by the ciphertext and tag, URL-safe Base64 encoded.", RT.keyword(null, "line"), 56, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/inventory/encryption.clj");

	public static Object invokeStatic() {
		encryptVar.setMeta(encryptMeta);
		encryptVar.bindRoot(new encrypt());
		return encryptVar;
	}

	public Object invoke() {
		return invokeStatic();
	}

	public static final class encrypt extends AFunction {
		// The AES key is the SHA-256 digest of the key string; decrypt derives it here too.
		static SecretKeySpec aesKey(Object key) throws Exception {
			// SHA-256 always gives 32 bytes, so a key string of any length, even an empty one,
			// yields a 256-bit AES key.
			return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(((String)key).getBytes(StandardCharsets.UTF_8)), "AES");
		}

		public static Object invokeStatic(Object key, Object plaintext) {
			try {
				// Each call draws a new 12-byte IV, because GCM must never reuse an IV under one
				// key. A stalled generator surfaces here as random-bytes' ex-info.
				byte[] iv = (byte[])((IFn)encryption$fn__64655.randomBytesVar.getRawRoot()).invoke(12L);
				Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new GCMParameterSpec(128, iv));
				byte[] input = ((String)plaintext).getBytes(StandardCharsets.UTF_8);
				// The IV is copied into the start of a zero-extended buffer. For GCM encryption
				// getOutputSize is the input length plus the 16-byte tag, so "node secret" (11
				// bytes) gives 12 + 11 + 16 = 39 bytes.
				byte[] output = Arrays.copyOf(iv, iv.length + cipher.getOutputSize(input.length));
				// Ciphertext and tag are written straight after the IV in the same buffer, so no
				// further concatenation is needed.
				cipher.doFinal(input, 0, input.length, output, iv.length);
				return ((Base64.Encoder)encryption__init.urlSafeEncoderVar.getRawRoot()).encodeToString(output);
			}
			catch (Exception e) {
				// sneakyThrow rethrows the original exception undeclared and unwrapped.
				throw Util.sneakyThrow(e);
			}
		}

		public Object invoke(Object key, Object plaintext) {
			return invokeStatic(key, plaintext);
		}
	}
}
