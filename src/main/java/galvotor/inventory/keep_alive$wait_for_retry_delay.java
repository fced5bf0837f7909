/*
 * Sleeps in slices so that a stop request is noticed within one check interval instead of after
 * the whole delay.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;

/**
 * (wait-for-retry-delay stop-signal retry-delay-ms): waits retry-delay-ms in steps of at most
 * retry-sleep-check-interval-ms, checking stopping? between them. Returns whether a stop cut the
 * wait short.
 */
public final class keep_alive$wait_for_retry_delay extends AFunction {
	public static Object invokeStatic(Object stopSignal, Object retryDelayMs) {
		try {
			// The stop check precedes the remaining-time check, so a stop seen after the last
			// slice still returns true. For example, 2500 ms with a 1000 ms interval sleeps 1000,
			// 1000, then 500 ms, and returns false.
			for (long remaining = RT.longCast(retryDelayMs); !RT.booleanCast(((IFn)keep_alive__init.stoppingVar.getRawRoot()).invoke(stopSignal)); ) {
				if (remaining <= 0L) {
					return Boolean.FALSE;
				}
				long step = Math.min(remaining, RT.longCast(keep_alive__init.retrySleepCheckIntervalMsVar.getRawRoot()));
				Thread.sleep(step);
				remaining -= step;
			}
			return Boolean.TRUE;
		}
		catch (InterruptedException e) {
			// An interrupt escapes as the InterruptedException itself and ends the presence task's
			// run.
			throw Util.sneakyThrow(e);
		}
	}

	public Object invoke(Object stopSignal, Object retryDelayMs) {
		return invokeStatic(stopSignal, retryDelayMs);
	}
}
