/*
 * Runs the namespace's setup step with Compiler.LOADER bound to this class's loader. It refers
 * clojure.core and then loads clojure.java.jdbc, whose query the presence task calls.
 */
package galvotor.inventory;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * What the ns form runs: refers clojure.core and requires clojure.java.jdbc, with the compiler's
 * loader bound to this class's.
 */
public final class keep_alive$loading__6814__auto____64770 extends AFunction {
	public static final Var referVar = RT.var("clojure.core", "refer");
	public static final Var requireVar = RT.var("clojure.core", "require");
	public static final AFn jdbcSymbol = Symbol.intern(null, "clojure.java.jdbc");

	public static Object invokeStatic() {
		Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, keep_alive$loading__6814__auto____64770.class.getClassLoader()));
		try {
			((IFn)referVar.getRawRoot()).invoke(keep_alive__init.clojureCoreSymbol);
			// RT.var in the task class only interns the query name; the var has no function until
			// this require loads the library.
			return ((IFn)requireVar.getRawRoot()).invoke(jdbcSymbol);
		}
		finally {
			// Popping in finally restores the loader binding even when the require fails.
			Var.popThreadBindings();
		}
	}

	public Object invoke() {
		return invokeStatic();
	}
}
