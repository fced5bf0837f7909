/*
 * Passes the scheduler's interval function three arguments in order: the period from
 * scheduling-interval-ms, a fresh presence task closed over the given connections and stop atom,
 * and the job group id that stop-node-keep-alive later targets.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IFn;

/**
 * (register-node-keep-alive interval db auth-client pdb-url stop-signal): schedules the presence
 * task every scheduling-interval-ms under the keep-alive job group; returns the job identifier.
 */
public final class keep_alive$register_node_keep_alive extends AFunction {
	public static Object invokeStatic(Object interval, Object db, Object authClient, Object pdbUrl, Object stopSignal) {
		// Whatever the interval function returns is passed back, e.g. "job-1" in the test.
		return ((IFn)interval).invoke(keep_alive__init.schedulingIntervalMsVar.getRawRoot(), ((IFn)keep_alive__init.createUpdateNodePresenceFnVar.getRawRoot()).invoke(db, authClient, pdbUrl, stopSignal), keep_alive__init.jobGroupVar.getRawRoot());
	}

	public Object invoke(Object interval, Object db, Object authClient, Object pdbUrl, Object stopSignal) {
		return invokeStatic(interval, db, authClient, pdbUrl, stopSignal);
	}
}
