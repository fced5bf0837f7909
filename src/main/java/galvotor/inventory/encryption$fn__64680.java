/*
 * Binds generate-key-bytes, which converts the key-random-bits setting into a byte count and asks
 * random-bytes for that many bytes. It therefore inherits random-bytes' timeout and its ex-info on
 * a stalled generator.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/**
 * Defines generate-key-bytes.
 */
public final class encryption$fn__64680 extends AFunction {
	public static final Var generateKeyBytesVar = RT.var("galvotor.inventory.encryption", "generate-key-bytes");
	public static final IPersistentMap generateKeyBytesMeta = RT.map(RT.keyword(null, "arglists"), RT.list(Tuple.create()), RT.keyword(null, "doc"), "Returns key-random-bits of random key material as a byte array.", RT.keyword(null, "line"), 40, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/inventory/encryption.clj");

	public static Object invokeStatic() {
		generateKeyBytesVar.setMeta(generateKeyBytesMeta);
		generateKeyBytesVar.bindRoot(new generate_key_bytes());
		return generateKeyBytesVar;
	}

	public Object invoke() {
		return invokeStatic();
	}

	public static final class generate_key_bytes extends AFunction {
		public static Object invokeStatic() {
			// Numbers.quotient truncates, so bits not divisible by 8 are dropped: 512 gives 64
			// bytes, and 516 also gives 64. The bytes come from the var's current root, so a
			// rebound random-bytes is used here too.
			return ((IFn)encryption$fn__64655.randomBytesVar.getRawRoot()).invoke(Numbers.quotient(encryption__init.keyRandomBitsVar.getRawRoot(), 8L));
		}

		public Object invoke() {
			return invokeStatic();
		}
	}
}
