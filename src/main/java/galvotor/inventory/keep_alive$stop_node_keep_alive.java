/*
 * Calls the given stop-jobs function with the same group id that register-node-keep-alive
 * scheduled the task under. As a result, all keep-alive jobs stop together.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IFn;

/**
 * (stop-node-keep-alive stop-jobs): stops the keep-alive job group; returns what stop-jobs returns.
 */
public final class keep_alive$stop_node_keep_alive extends AFunction {
	public static Object invokeStatic(Object stopJobs) {
		return ((IFn)stopJobs).invoke(keep_alive__init.jobGroupVar.getRawRoot());
	}

	public Object invoke(Object stopJobs) {
		return invokeStatic(stopJobs);
	}
}
