/*
 * Runs the namespace's setup step: it refers clojure.core into the namespace while Compiler.LOADER
 * is bound to the loader that loaded this class.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * What the ns form runs: refers clojure.core with the compiler's loader bound to this class's.
 */
public final class encryption$loading__6814__auto____64645 extends AFunction {
	public static final Var referVar = RT.var("clojure.core", "refer");

	public static Object invokeStatic() {
		// The binding is thread-local and popped in finally, so a failing refer never leaves it
		// pushed on this thread.
		Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, encryption$loading__6814__auto____64645.class.getClassLoader()));
		try {
			return ((IFn)referVar.getRawRoot()).invoke(encryption__init.clojureCoreSymbol);
		}
		finally {
			Var.popThreadBindings();
		}
	}

	public Object invoke() {
		return invokeStatic();
	}
}
