/*
 * Binds generate-key, which encodes fresh bytes from generate-key-bytes with the namespace's
 * URL-safe Base64 encoder. The resulting string is the key that encrypt and decrypt take.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Base64;

/**
 * Defines generate-key.
 */
public final class encryption$fn__64705 extends AFunction {
	public static final Var generateKeyVar = RT.var("galvotor.inventory.encryption", "generate-key");
	public static final IPersistentMap generateKeyMeta = RT.map(RT.keyword(null, "arglists"), RT.list(Tuple.create()), RT.keyword(null, "doc"), "Returns a new random key as an 86-character URL-safe string.", RT.keyword(null, "line"), 51, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/inventory/encryption.clj");

	public static Object invokeStatic() {
		generateKeyVar.setMeta(generateKeyMeta);
		generateKeyVar.bindRoot(new generate_key());
		return generateKeyVar;
	}

	public Object invoke() {
		return invokeStatic();
	}

	public static final class generate_key extends AFunction {
		public static Object invokeStatic() {
			// The length follows from the byte count and the encoder's padding. 64 bytes give 86
			// characters without padding and 88 with it, so the documented 86 holds only for 64
			// bytes and an encoder that writes no padding.
			return ((Base64.Encoder)encryption__init.urlSafeEncoderVar.getRawRoot()).encodeToString((byte[])((IFn)encryption$fn__64680.generateKeyBytesVar.getRawRoot()).invoke());
		}

		public Object invoke() {
			return invokeStatic();
		}
	}
}
