/*
 * Compares the atom's value with Boolean.TRUE by equals, so only true stops the task; false, nil
 * or any other value lets it go on.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IDeref;

/**
 * (stopping? stop-signal): true when the atom stop-signal holds true.
 */
public final class keep_alive$stopping_QMARK_ extends AFunction {
	public static Object invokeStatic(Object stopSignal) {
		return Boolean.TRUE.equals(((IDeref)stopSignal).deref());
	}

	public Object invoke(Object stopSignal) {
		return invokeStatic(stopSignal);
	}
}
