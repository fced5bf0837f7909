/*
 * Binds random-bytes, which makes a fresh byte array, fills it from the shared secure random
 * source on a future thread, and waits at most the configured timeout for that fill. The define
 * step runs once at load and sets the var's metadata before its root, so arglists and doc are in
 * place as soon as the function is callable. Other functions in the namespace call it through this
 * var. It reads the generator and timeout roots on every call, so rebinding either one changes
 * later calls.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.ExceptionInfo;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.security.SecureRandom;

/**
 * Defines random-bytes.
 */
public final class encryption$fn__64655 extends AFunction {
	public static final Var randomBytesVar = RT.var("galvotor.inventory.encryption", "random-bytes");
	public static final IPersistentMap randomBytesMeta = RT.map(RT.keyword(null, "arglists"), RT.list(Tuple.create(Symbol.intern("n"))), RT.keyword(null, "doc"), "Returns a byte array of n bytes from secure-random-instance. Throws ex-info when the\n  generator takes longer than random-number-generator-timeout-ms.", RT.keyword(null, "line"), 24, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/inventory/encryption.clj");

	public static Object invokeStatic() {
		randomBytesVar.setMeta(randomBytesMeta);
		randomBytesVar.bindRoot(new random_bytes());
		return randomBytesVar;
	}

	public Object invoke() {
		return invokeStatic();
	}

	public static final class random_bytes extends AFunction {
		public static final Var futureCallVar = RT.var("clojure.core", "future-call");
		public static final Var derefVar = RT.var("clojure.core", "deref");
		public static final Keyword timeoutKeyword = RT.keyword("galvotor.inventory.encryption", "timeout");
		public static final Keyword timeoutMsKeyword = RT.keyword(null, "timeout-ms");

		public static Object invokeStatic(Object n) {
			// For a number n this gives n zero bytes; a negative n throws
			// NegativeArraySizeException before any thread starts.
			byte[] bytes = Numbers.byte_array(n);
			// Both the timeout and the generator are read on each call rather than captured, so
			// the timeout test can swap in a stalled generator and a 100 ms limit.
			Object timeoutMs = encryption__init.rngTimeoutMsVar.getRawRoot();
			// The fill runs on another thread, so a starved entropy source cannot hang the caller.
			Object filling = ((IFn)futureCallVar.getRawRoot()).invoke(new fn__64660(encryption__init.secureRandomInstanceVar.getRawRoot(), bytes));
			// Three-argument deref returns the timeout keyword if the future is not done within
			// timeoutMs; identity comparison works because keywords are interned. On success the
			// future's null result is ignored and the filled array is returned.
			if (((IFn)derefVar.getRawRoot()).invoke(filling, timeoutMs, timeoutKeyword) == timeoutKeyword) {
				// The ex-data carries the limit that was in force, e.g. {:timeout-ms 100} in the
				// timeout test.
				throw new ExceptionInfo("Random number generator timed out", RT.map(timeoutMsKeyword, timeoutMs));
			}
			return bytes;
		}

		public Object invoke(Object n) {
			return invokeStatic(n);
		}

		public static final class fn__64660 extends AFunction {
			/**
			 * The generator and the very array the caller will return, captured so the future
			 * writes into that array in place.
			 */
			final Object secureRandom;
			final Object bytes;

			public fn__64660(Object secureRandom, Object bytes) {
				this.secureRandom = secureRandom;
				this.bytes = bytes;
			}

			public Object invoke() {
				((SecureRandom)secureRandom).nextBytes((byte[])bytes);
				return null;
			}
		}
	}
}
