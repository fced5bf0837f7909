/*
 * Sets up the galvotor.inventory.encryption namespace when the class is loaded. __init0 first
 * looks up each var, the two namespace symbols and the source-position maps. load then switches
 * into the namespace, attaches each map to its var and binds the var roots: a shared SecureRandom,
 * a 30000 ms timeout, a bit count of 512 and a URL-safe Base64 encoder. The encryption$fn__
 * objects run in a fixed order between those bindings.
 */
package galvotor.inventory;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Loads the galvotor.inventory.encryption namespace and binds its vars. Each field pairs a var
 * with its source-position metadata.
 */
public class encryption__init {
	public static Var inNsVar; public static AFn encryptionNsSymbol; public static AFn clojureCoreSymbol; public static Var secureRandomInstanceVar; public static AFn secureRandomInstanceMeta; public static Var rngTimeoutMsVar; public static AFn rngTimeoutMsMeta; public static Var keyRandomBitsVar; public static AFn keyRandomBitsMeta; public static Var urlSafeEncoderVar; public static AFn urlSafeEncoderMeta;

	// Loading this class defines the namespace.
	static {
		__init0();
		// Binds the current namespace and the class loader for this thread so the definitions
		// below land here; the finally block pops these bindings even when load throws.
		clojure.lang.Compiler.pushNSandLoader(RT.classForName("galvotor.inventory.encryption__init").getClassLoader());
		try {
			load();
		}
		finally {
			Var.popThreadBindings();
		}
	}

	public static void load() {
		try {
			((IFn)inNsVar.getRawRoot()).invoke(encryptionNsSymbol);
			new encryption$loading__6814__auto____64645().invoke();
			// Both symbols here name different namespaces, so this test is true and the
			// transaction always runs.
			if (!encryptionNsSymbol.equals(clojureCoreSymbol)) {
				LockingTransaction.runInTransaction(new encryption$fn__64647());
			}
			secureRandomInstanceVar.setMeta((IPersistentMap)secureRandomInstanceMeta);
			// One SecureRandom is made at load time and shared by every reader of this var root.
			secureRandomInstanceVar.bindRoot(new SecureRandom());
			rngTimeoutMsVar.setMeta((IPersistentMap)rngTimeoutMsMeta);
			// 30 * 1000 gives 30000, stored as a boxed long.
			rngTimeoutMsVar.bindRoot(Numbers.num(Numbers.multiply(30L, 1000L)));
			keyRandomBitsVar.setMeta((IPersistentMap)keyRandomBitsMeta);
			keyRandomBitsVar.bindRoot(Numbers.num(512L));
			new encryption$fn__64655().invoke();
			new encryption$fn__64680().invoke();
			urlSafeEncoderVar.setMeta((IPersistentMap)urlSafeEncoderMeta);
			// Dropping padding removes the trailing '=' characters, so 16 bytes encode to 22
			// characters instead of 24.
			urlSafeEncoderVar.bindRoot(Base64.getUrlEncoder().withoutPadding());
			new encryption$fn__64705().invoke();
			new encryption$fn__64728().invoke();
			new encryption$fn__64751().invoke();
			return;
		}
		catch (Throwable e) {
			throw rethrow(e);
		}
	}
	public static void __init0() {
		inNsVar = (Var)RT.var("clojure.core", "in-ns");
		encryptionNsSymbol = (AFn)Symbol.intern((String)null, "galvotor.inventory.encryption");
		clojureCoreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
		secureRandomInstanceVar = (Var)RT.var("galvotor.inventory.encryption", "secure-random-instance");
		// Each map records the line, column and file of a definition, and load attaches it as the
		// var's metadata before binding the root.
		secureRandomInstanceMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "line"), 14, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/encryption.clj")));
		rngTimeoutMsVar = (Var)RT.var("galvotor.inventory.encryption", "random-number-generator-timeout-ms");
		rngTimeoutMsMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "line"), 17, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/encryption.clj")));
		keyRandomBitsVar = (Var)RT.var("galvotor.inventory.encryption", "key-random-bits");
		keyRandomBitsMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "line"), 21, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/encryption.clj")));
		urlSafeEncoderVar = (Var)RT.var("galvotor.inventory.encryption", "url-safe-base64-encoder");
		urlSafeEncoderMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "line"), 47, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/encryption.clj")));
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
		// T is inferred as RuntimeException at the call site, so a checked throwable leaves
		// without being declared; the return type lets callers write throw rethrow(e).
		throw (T)t;
	}

}
