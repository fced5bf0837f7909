/*
 * Exercises the encryption namespace from Java through its vars. It covers key format and
 * freshness, round trips including the empty string, and tag failures under a wrong key or an
 * altered character. It also checks the random-bytes timeout by swapping in a stalled generator.
 * The static block requires the namespace so that the vars looked up below are bound before any
 * test invokes them.
 */
package galvotor.inventory;

import static org.junit.jupiter.api.Assertions.*;

import clojure.java.api.Clojure;
import clojure.lang.ExceptionInfo;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.security.SecureRandom;
import javax.crypto.AEADBadTagException;
import org.junit.jupiter.api.Test;

class EncryptionTest {
	static final String NS = "galvotor.inventory.encryption";

	static {
		Clojure.var("clojure.core", "require").invoke(Clojure.read(NS));
	}

	static final IFn generateKey = Clojure.var(NS, "generate-key");
	static final IFn encrypt = Clojure.var(NS, "encrypt");
	static final IFn decrypt = Clojure.var(NS, "decrypt");

	@Test
	void generatesNewUrlSafeKeys() {
		String key = (String)generateKey.invoke();
		// matches needs the whole string to fit, so this requires exactly 86 URL-safe characters
		// with no padding and no '+' or '/'.
		assertTrue(key.matches("[A-Za-z0-9_-]{86}"), key);
		// Two successive keys must differ, which shows each call draws new random bytes.
		assertNotEquals(key, generateKey.invoke());
	}

	@Test
	void decryptGivesBackWhatEncryptTook() {
		Object key = generateKey.invoke();
		// The empty string still produces 12 + 16 = 28 bytes of IV and tag, so decrypt must accept
		// a sealed part that holds only the tag.
		for (String plaintext : new String[]{"node secret", ""}) {
			Object ciphertext = encrypt.invoke(key, plaintext);
			assertEquals(plaintext, decrypt.invoke(key, ciphertext));
		}
	}

	@Test
	void decryptRefusesAnotherKeyAndAlteredText() {
		Object key = generateKey.invoke();
		String ciphertext = (String)encrypt.invoke(key, "node secret");
		assertThrows(AEADBadTagException.class, () -> decrypt.invoke(generateKey.invoke(), ciphertext));
		// Character 20 holds bits 120 to 125, which fall in byte 15, the fourth ciphertext byte
		// after the 12-byte IV. 'A' and 'B' differ in one bit, so one ciphertext bit flips.
		String altered = ciphertext.substring(0, 20) + (ciphertext.charAt(20) == 'A' ? 'B' : 'A') + ciphertext.substring(21);
		assertThrows(AEADBadTagException.class, () -> decrypt.invoke(key, altered));
	}

	@Test
	void randomBytesTimesOutOnABlockedGenerator() {
		Var secureRandom = RT.var(NS, "secure-random-instance");
		Var timeoutMs = RT.var(NS, "random-number-generator-timeout-ms");
		Object secureRandomRoot = secureRandom.getRawRoot();
		Object timeoutMsRoot = timeoutMs.getRawRoot();
		secureRandom.bindRoot(new SecureRandom() {
			@Override
			public void nextBytes(byte[] bytes) {
				try {
					Thread.sleep(1000);
				}
				catch (InterruptedException e) {
				}
			}
		});
		timeoutMs.bindRoot(100L);
		try {
			ExceptionInfo e = assertThrows(ExceptionInfo.class, () -> RT.var(NS, "random-bytes").invoke(16L));
			assertTrue(e.getMessage().contains("timed out"));
			assertEquals(100L, e.getData().valAt(RT.keyword(null, "timeout-ms")));
		}
		finally {
			// Restoring both roots keeps the stalled generator and the short limit out of any
			// later use in this JVM.
			secureRandom.bindRoot(secureRandomRoot);
			timeoutMs.bindRoot(timeoutMsRoot);
		}
	}
}
