/*
 * Adds the keep-alive namespace's symbol to the loaded-libraries set with commute, so a later
 * require treats the namespace as loaded and skips reloading it.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Adds the namespace to *loaded-libs*, so require sees it as loaded. The init class runs it in a
 * transaction.
 */
public final class keep_alive$fn__64772 extends AFunction {
	public static final Var commuteVar = RT.var("clojure.core", "commute");
	public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
	public static final Var conjVar = RT.var("clojure.core", "conj");

	public static Object invokeStatic() {
		// commute needs the surrounding transaction; called outside one it throws instead of
		// updating the set.
		return ((IFn)commuteVar.getRawRoot()).invoke(loadedLibsVar.get(), conjVar.getRawRoot(), keep_alive__init.keepAliveNsSymbol);
	}

	public Object invoke() {
		return invokeStatic();
	}
}
