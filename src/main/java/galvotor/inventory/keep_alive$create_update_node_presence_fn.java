/*
 * Builds the scheduled presence task, a closure over a database spec, an HttpClient, a base URL
 * and a stop atom. Each run reads the whole inventory as one JSON array and POSTs it to the
 * command endpoint, retrying with doubling delays. Runs share no state with each other; the only
 * outside state is the stop atom, read before every attempt and during each wait through stopping?
 * and wait-for-retry-delay. Errors while sending become failed attempts, so a run ends quietly
 * instead of throwing.
 */
package galvotor.inventory;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * (create-update-node-presence-fn db auth-client pdb-url stop-signal): returns the scheduler's
 * zero-argument task that sends the inventory's presence view to PuppetDB.
 */
public final class keep_alive$create_update_node_presence_fn extends AFunction {
	public static Object invokeStatic(Object db, Object authClient, Object pdbUrl, Object stopSignal) {
		return new fn__64790(db, authClient, pdbUrl, stopSignal);
	}

	public Object invoke(Object db, Object authClient, Object pdbUrl, Object stopSignal) {
		return invokeStatic(db, authClient, pdbUrl, stopSignal);
	}

	public static final class fn__64790 extends AFunction {
		public static final Var queryVar = RT.var("clojure.java.jdbc", "query");
		public static final Keyword bodyKeyword = RT.keyword(null, "body");
		// Every node's certname and metadata as one JSON array, ordered by certname.
		public static final String presenceViewSql = "SELECT coalesce(json_agg(json_build_object('certname', certname, 'metadata', metadata) ORDER BY certname), '[]')::text AS body FROM inventory";
		/**
		 * Captured once and reused by every run. authClient must be a java.net.http.HttpClient,
		 * and pdbUrl must be a base URL to which the command path is appended as is.
		 */
		final Object db;
		final Object authClient;
		final Object pdbUrl;
		final Object stopSignal;

		public fn__64790(Object db, Object authClient, Object pdbUrl, Object stopSignal) {
			this.db = db;
			this.authClient = authClient;
			this.pdbUrl = pdbUrl;
			this.stopSignal = stopSignal;
		}

		// Up to 5 attempts, waiting 1000 ms after the first failure and twice as long after each
		// next one; no attempt once stopping.
		public Object invoke() {
			// With 5 attempts the waits are 1000, 2000, 4000 and 8000 ms, 15000 ms at most in all;
			// the fifth failure returns without waiting.
			long retryDelayMs = 1000L;
			// The stop check comes before the first attempt, so a task whose atom is already true
			// makes no query and no request.
			for (long attempt = 1L; !RT.booleanCast(((IFn)keep_alive__init.stoppingVar.getRawRoot()).invoke(stopSignal)); attempt++) {
				// The order of these checks matters. A success returns at once, the attempt limit
				// is checked before any wait, and a wait that a stop cut short ends the run.
				if (sendPresenceView() || attempt == 5L || RT.booleanCast(((IFn)keep_alive__init.waitForRetryDelayVar.getRawRoot()).invoke(stopSignal, retryDelayMs))) {
					return null;
				}
				retryDelayMs *= 2L;
			}
			return null;
		}

		// One read-and-send. A status outside 2xx or an exception is a failure.
		boolean sendPresenceView() {
			try {
				// coalesce turns an empty table into '[]', so there is always one row; its :body
				// is the JSON text as a string.
				Object body = RT.get(RT.first(((IFn)queryVar.getRawRoot()).invoke(db, RT.vector(presenceViewSql))), bodyKeyword);
				HttpRequest request = HttpRequest.newBuilder(URI.create(pdbUrl + "/pdb/cmd/v1")).header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString((String)body)).build();
				// The response body is discarded and only the status decides the outcome: 204
				// succeeds, 301 or 500 fails.
				int status = ((HttpClient)authClient).send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
				return status >= 200 && status < 300;
			}
			catch (Exception e) {
				// Connection refusals, database errors and send timeouts all land here and count
				// as one failed attempt.
				return false;
			}
		}
	}
}
