/*
 * Runs the presence task against a real database from INVENTORY_DB_URL and a stub HTTP server
 * whose last-view atom holds the body it last received. The tests cover the order of the sent
 * view, skipping when stopping, retries until the server starts, stopping during a wait, and
 * scheduling under the group id. Before each test the table is emptied and the recorded view
 * cleared, so no test sees rows or views left by another.
 */
package galvotor.inventory;

import static org.junit.jupiter.api.Assertions.*;

import clojure.java.api.Clojure;
import clojure.lang.AFunction;
import clojure.lang.Atom;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KeepAliveTest {
	static final String NS = "galvotor.inventory.keep-alive";
	/**
	 * A clojure.java.jdbc spec; it falls back to a local test database when the variable is unset.
	 */
	static final Object db = RT.map(RT.keyword(null, "connection-uri"), System.getenv().getOrDefault("INVENTORY_DB_URL", "jdbc:postgresql://127.0.0.1:5432/test?user=postgres"));

	static {
		Clojure.var("clojure.core", "require").invoke(Clojure.read(NS));
		Clojure.var("clojure.core", "load-file").invoke("stubs/puppetdb.clj");
	}

	static final IFn execute = Clojure.var("clojure.java.jdbc", "execute!");
	static final IFn startPuppetDb = Clojure.var("puppetdb-stub", "start");
	static final Atom lastView = (Atom)((Var)Clojure.var("puppetdb-stub", "last-view")).getRawRoot();

	@BeforeAll
	static void createTable() throws Exception {
		// The schema resource runs as one statement string and must create an inventory table
		// whose two columns take a certname and jsonb metadata, as the inserts below assume.
		execute.invoke(db, RT.vector(new String(KeepAliveTest.class.getResourceAsStream("/galvotor/inventory/schema.sql").readAllBytes(), "UTF-8")));
	}

	@BeforeEach
	void emptyTable() {
		execute.invoke(db, RT.vector("DELETE FROM inventory"));
		lastView.reset(null);
	}

	static IFn task(int port, Atom stopSignal) {
		return (IFn)Clojure.var(NS, "create-update-node-presence-fn").invoke(db, HttpClient.newHttpClient(), "http://127.0.0.1:" + port, stopSignal);
	}

	/**
	 * Binding port 0 gets a free port, and the socket closes on return. In the stop test nothing
	 * ever listens there, so every send fails.
	 */
	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	void sendsEveryNodeUnlessStopping() throws Exception {
		// Rows go in as b then a, so the expected order in the final assertion comes from the
		// query's ORDER BY certname.
		execute.invoke(db, RT.vector("INSERT INTO inventory VALUES (?, ?::jsonb), (?, ?::jsonb)", "b.example", "{\"role\": \"db\"}", "a.example", "{\"role\": \"web\"}"));
		int port = freePort();
		HttpServer server = (HttpServer)startPuppetDb.invoke(port);
		try {
			// The atom is already true, so this run returns before any query or request and no
			// view is recorded.
			task(port, new Atom(true)).invoke();
			assertNull(lastView.deref());
			task(port, new Atom(false)).invoke();
		}
		finally {
			server.stop(0);
		}
		// Whitespace is stripped because the database's JSON text contains spaces that the
		// expected string lacks.
		assertEquals("[{\"certname\":\"a.example\",\"metadata\":{\"role\":\"web\"}},{\"certname\":\"b.example\",\"metadata\":{\"role\":\"db\"}}]", ((String)lastView.deref()).replaceAll("\\s", ""));
	}

	@Test
	void retriesUntilPuppetDbAnswers() throws Exception {
		int port = freePort();
		// The stub starts at about 1500 ms. Attempt 1 at 0 ms fails, and attempt 2 after the 1000
		// ms wait also fails. Attempt 3, after a further 2000 ms, succeeds, well within the 5
		// attempts.
		CompletableFuture<Object> server = CompletableFuture.supplyAsync(() -> startPuppetDb.invoke(port), CompletableFuture.delayedExecutor(1500, TimeUnit.MILLISECONDS));
		try {
			task(port, new Atom(false)).invoke();
		}
		finally {
			((HttpServer)server.join()).stop(0);
		}
		// With an empty table the view is still sent, as '[]' from coalesce.
		assertEquals("[]", lastView.deref());
	}

	@Test
	void stopEndsRetriesWithinASecond() throws Exception {
		Atom stopSignal = new Atom(false);
		IFn task = task(freePort(), stopSignal);
		Thread running = new Thread(task::invoke);
		running.start();
		// At 1500 ms the task is inside its 2000 ms wait after the second failure. Setting the
		// atom must end that wait and the loop within the 1000 ms join.
		Thread.sleep(1500);
		stopSignal.reset(true);
		running.join(1000);
		assertFalse(running.isAlive());
	}

	@Test
	void registersAndStopsByTheKeepAliveGroup() {
		List<Object> scheduled = new ArrayList<>();
		// Stands in for the scheduler: it records the period, the task and the group id, and
		// returns a fixed job id.
		IFn interval = new AFunction() {
			public Object invoke(Object ms, Object f, Object groupId) {
				scheduled.addAll(List.of(ms, f, groupId));
				return "job-1";
			}
		};
		assertEquals("job-1", Clojure.var(NS, "register-node-keep-alive").invoke(interval, db, HttpClient.newHttpClient(), "http://127.0.0.1:1", new Atom(true)));
		// Takes the task out of the record and runs it. Its stop atom is true, so it returns null
		// without touching the database or port 1.
		assertNull(((IFn)scheduled.remove(1)).invoke());
		// 86400000 ms is 24 hours, the configured period; the group id is the inventory-keep-alive
		// keyword.
		assertEquals(List.of(86400000L, RT.keyword(null, "inventory-keep-alive")), scheduled);
		// clojure.core/list as stop-jobs returns a one-element list of the group id it receives.
		// That list equals the recorded sublist holding just the group id.
		assertEquals(scheduled.subList(1, 2), Clojure.var(NS, "stop-node-keep-alive").invoke(Clojure.var("clojure.core", "list")));
	}
}
