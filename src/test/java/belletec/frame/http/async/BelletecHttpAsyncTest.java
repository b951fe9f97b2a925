/*
 * Checks BelletecHttpAsync against a MockWebServer. It covers the order of callback hooks, a
 * session kept by the callback carrying cookies into a later run, and cancel ending a run with
 * onCancelHttp alone. Hooks fire on the worker thread, so each test blocks on a latch before
 * asserting.
 */
package belletec.frame.http.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import belletec.frame.http.BelletecHttp;
import belletec.frame.http.TestCookieJar;
import okhttp3.CookieJar;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * A request run off the calling thread, reporting to a callback.
 */
public class BelletecHttpAsyncTest {

	private MockWebServer server;

	@Before
	public void setUp() throws Exception {
		server = new MockWebServer();
		server.start();
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	/** Records the hooks in order and counts down when the run ends. */
	private static class Recorder extends BelletecHttpAsyncCallback<String> {
		/**
		 * A copy-on-write list is used because the worker thread appends while the test thread
		 * reads.
		 */
		final List<String> events = new CopyOnWriteArrayList<String>();
		CountDownLatch done = new CountDownLatch(1);

		@Override
		public void onPreHttp() {
			events.add("pre");
		}

		@Override
		public void onProgress(long progress, long length, int state) {
			events.add("progress");
		}

		@Override
		public void onCallback(int code, String message, String content) {
			events.add(code + " " + message + " " + content);
		}

		@Override
		public void onPostHttp() {
			events.add("post");
			done.countDown();
		}

		@Override
		public void onCancelHttp() {
			events.add("cancel");
			done.countDown();
		}

		List<String> await() throws InterruptedException {
			// Fails after 10 seconds instead of hanging if neither onPostHttp nor onCancelHttp
			// arrives.
			assertTrue(done.await(10, TimeUnit.SECONDS));
			return events;
		}
	}

	@Test
	public void runsHooksInOrderAndKeepsSession() throws Exception {
		server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=7").setBody("first"));
		server.enqueue(new MockResponse().setBody("second"));
		Recorder callback = new Recorder();
		// Keeps whatever session the first run hands back, so the second run can reuse it.
		callback.setHttpSession(new BelletecHttpSession() {
			private CookieJar session;

			@Override
			public CookieJar getSession() {
				return session;
			}

			@Override
			public void setSession(CookieJar cookieJar) {
				session = cookieJar;
			}
		});

		// execute() with no mode uses the default, which this test expects to be a POST.
		new BelletecHttpAsync<String>(BelletecHttp.create().url(server.url("/").toString()).cookieJar(new TestCookieJar()), callback).execute();
		List<String> events = callback.await();
		assertEquals("pre", events.get(0));
		assertEquals("progress", events.get(1));
		assertEquals("200 OK first", events.get(events.size() - 2));
		assertEquals("post", events.get(events.size() - 1));
		assertEquals("POST", server.takeRequest().getMethod());

		// The old latch is already at zero, so a new one is needed to wait for the second run.
		callback.done = new CountDownLatch(1);
		// This request has no jar of its own, so sid=7 can only come from the session the callback
		// kept.
		new BelletecHttpAsync<String>(BelletecHttp.create().url(server.url("/").toString()), callback).execute(BelletecHttpAsyncMode.GET);
		assertTrue(callback.await().contains("200 OK second"));
		assertEquals("sid=7", server.takeRequest().getHeader("Cookie"));
	}

	@Test
	public void cancelEndsInOnCancelHttpOnly() throws Exception {
		// The server never answers, so the call is still waiting when cancel runs.
		server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
		Recorder callback = new Recorder();

		BelletecHttpAsync<String> async = new BelletecHttpAsync<String>(BelletecHttp.create().url(server.url("/").toString()), callback);
		async.execute(BelletecHttpAsyncMode.GET);
		server.takeRequest();
		async.cancel();

		// Once the run is cancelled, no progress, onCallback or onPostHttp event may appear.
		assertEquals("[pre, cancel]", callback.await().toString());
	}

}
