/*
 * Binds decrypt, the inverse of encrypt. It Base64-decodes the string, takes the first 12 bytes as
 * the GCM IV, rebuilds the AES key with encrypt's aesKey, and opens the rest, whose last 16 bytes
 * must be the tag. Every failure, from a bad Base64 character to a tag mismatch, is rethrown as
 * the original exception, so callers see AEADBadTagException itself.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Defines decrypt.
 */
public final class encryption$fn__64751 extends AFunction {
	public static final Var decryptVar = RT.var("galvotor.inventory.encryption", "decrypt");
	public static final IPersistentMap decryptMeta = RT.map(RT.keyword(null, "arglists"), RT.list(Tuple.create(Symbol.intern("key"), Symbol.intern("ciphertext"))), RT.keyword(null, "doc"), "Decrypts a string from encrypt under the same key and returns the plaintext. A wrong key\n  or an altered ciphertext fails GCM's tag check and throws.", RT.keyword(null, "line"), 68, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/inventory/encryption.clj");

	public static Object invokeStatic() {
		decryptVar.setMeta(decryptMeta);
		decryptVar.bindRoot(new decrypt());
		return decryptVar;
	}

	public Object invoke() {
		return invokeStatic();
	}

	public static final class decrypt extends AFunction {
		public static Object invokeStatic(Object key, Object ciphertext) {
			try {
				// The URL decoder matches the encoder's alphabet and accepts input with or without
				// trailing padding.
				byte[] input = Base64.getUrlDecoder().decode((String)ciphertext);
				// Decoded input shorter than 12 bytes has no full IV, so the GCMParameterSpec
				// built below throws IllegalArgumentException.
				Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
				// The first 12 bytes are the IV.
				cipher.init(Cipher.DECRYPT_MODE, encryption$fn__64728.encrypt.aesKey(key), new GCMParameterSpec(128, input, 0, 12));
				// The sealed part runs from byte 12 to the end. For the 39-byte "node secret"
				// output that is 27 bytes: 11 of text and 16 of tag. Only 11 bytes are returned
				// after the tag checks out.
				return new String(cipher.doFinal(input, 12, input.length - 12), StandardCharsets.UTF_8);
			}
			catch (Exception e) {
				throw Util.sneakyThrow(e);
			}
		}

		public Object invoke(Object key, Object ciphertext) {
			return invokeStatic(key, ciphertext);
		}
	}
}
