/*
 * Exercises BelletecHttp end to end against a MockWebServer. Each test queues canned responses,
 * runs requests through the builder, then checks what the server recorded and what
 * BelletecResponse returned. The tests cover charsets, body types, headers, timeouts, cookie
 * sessions, progress reporting and how failures map to ERR_ codes. The server answers with
 * responses in the order they were queued, and takeRequest returns requests in the order they
 * arrived.
 */
package belletec.frame.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * BelletecHttp requests and BelletecResponse reading, against a MockWebServer on localhost.
 */
public class BelletecHttpTest {

	/**
	 * A fresh directory is created for each test and deleted afterwards, so files never carry over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MockWebServer server;

	private String url;

	@Before
	public void setUp() throws Exception {
		// A new server per test keeps one test's queued responses and recorded requests out of the
		// next.
		server = new MockWebServer();
		server.start();
		url = server.url("/p").toString();
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	private File file(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes("utf-8"));
		return file;
	}

	@Test
	public void getReadsStringInResponseCharset() throws Exception {
		// The body holds GBK bytes, so only decoding with responseCharsetName("GBK") gives back
		// the original text.
		server.enqueue(new MockResponse().setBody(new Buffer().write("中文".getBytes("GBK"))));

		BelletecResponse response = BelletecHttp.create().url(url).responseCharsetName("GBK").get().response();

		assertEquals(200, response.code());
		assertEquals("OK", response.message());
		assertTrue(response.success());
		assertEquals("中文", response.content());
		assertEquals("GET", server.takeRequest().getMethod());
	}

	@Test
	public void readsBytes() throws Exception {
		// Bytes 0 and -1 would not survive a text round trip, so this shows that BYTES returns the
		// raw body.
		server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[] { 0, -1, 7 })));

		BelletecResponse response = BelletecHttp.create().url(url).responseType(BelletecResponseType.BYTES).get().response();

		assertArrayEquals(new byte[] { 0, -1, 7 }, (byte[]) response.content());
	}

	@Test
	public void downloadsToPathThroughTempFile() throws Exception {
		server.enqueue(new MockResponse().setBody("page body"));
		String path = new File(folder.getRoot(), "out.txt").getPath();

		BelletecResponse response = BelletecHttp.create().url(url).responseType(BelletecResponseType.FILE).download(path).get().response();

		assertEquals(200, response.code());
		// For FILE, the content is the target File itself.
		assertEquals(new File(path), response.content());
		assertEquals("page body", new String(Files.readAllBytes(new File(path).toPath()), "utf-8"));
		// No leftover path + ".temp" file may remain once the download finishes.
		assertFalse(new File(path + ".temp").exists());
	}

	@Test
	public void postsFormEncodedOrAsGiven() throws Exception {
		server.enqueue(new MockResponse());
		// Two responses are queued, one for each post below.
		server.enqueue(new MockResponse());
		Map<String, Object> more = new HashMap<String, Object>();
		more.put("b", "2");

		BelletecHttp http = BelletecHttp.create().url(url).requestCharsetName("GBK");
		// A null value and a File value are both expected to be left out of a form post.
		http.add("a", "中 文").add("skipped", null).add("file", folder.newFile()).addAll(more).post().response();
		// clear drops the earlier fields. With postEncoded(true), the value is sent as given, so
		// %41+ is not escaped again.
		http.clear().add("c", "%41+").postEncoded(true).post().response();

		String body = server.takeRequest().getBody().readUtf8();
		// With the GBK request charset, each byte of the two characters is percent-escaped, and
		// the space becomes %20, not +.
		assertTrue(body, body.contains("a=%D6%D0%20%CE%C4"));
		assertTrue(body, body.contains("b=2"));
		assertFalse(body, body.contains("skipped") || body.contains("file"));
		assertEquals("c=%41+", server.takeRequest().getBody().readUtf8());
	}

	@Test
	public void postsContentWithCharsetInType() throws Exception {
		server.enqueue(new MockResponse());

		BelletecHttp.create().url(url).content("{\"a\":\"é\"}").postJson().response();

		RecordedRequest request = server.takeRequest();
		assertEquals("POST", request.getMethod());
		// The charset appears in the header in exactly this spelling, with no space after the
		// semicolon.
		assertEquals("application/json;charset=utf-8", request.getHeader("Content-Type"));
		assertEquals("{\"a\":\"é\"}", request.getBody().readUtf8());
	}

	@Test
	public void uploadsFileAsBody() throws Exception {
		server.enqueue(new MockResponse());

		BelletecHttp.create().url(url).file(file("up.bin", "file body")).uploadOctet().response();

		RecordedRequest request = server.takeRequest();
		assertEquals("application/octet-stream", request.getHeader("Content-Type"));
		assertEquals("file body", request.getBody().readUtf8());
	}

	@Test
	public void sendsMultipartFilesAndEncodedFields() throws Exception {
		server.enqueue(new MockResponse());

		// Plain fields are form-encoded: "a b&c" becomes a+b%26c, which is 7 bytes, hence
		// Content-Length: 7. File parts take their Content-Type from the extension, and an array
		// gives one part per file under the same name.
		BelletecHttp.create().url(url).add("name", "a b&c").add("one", file("one.txt", "first"))
				.add("many", new File[] { file("two.html", "second"), file("three.html", "third") }).multipart().response();

		RecordedRequest request = server.takeRequest();
		String body = request.getBody().readUtf8();
		assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
		assertTrue(body, body.contains("name=\"name\"\r\nContent-Length: 7\r\n\r\na+b%26c"));
		assertTrue(body, body.contains("filename=\"one.txt\"\r\nContent-Type: text/plain\r\nContent-Length: 5\r\n\r\nfirst"));
		assertTrue(body, body.contains("name=\"many\"; filename=\"two.html\"\r\nContent-Type: text/html"));
		assertTrue(body, body.contains("name=\"many\"; filename=\"three.html\""));
	}

	@Test
	public void setsHeaders() throws Exception {
		server.enqueue(new MockResponse());

		// addHead appends a value, setHead replaces all values for the name, and removeHead drops
		// the name.
		BelletecHttp http = BelletecHttp.create().url(url).addHead("X-A", "1").addHead("X-A", "2").addHead("X-B", "old")
				.setHead("X-B", "new").addHead("X-C", "gone").removeHead("X-C");
		// This later change still reaches the request, which shows that getHeaders returns the
		// live headers.
		http.getHeaders().add("X-D", "live");
		http.get().response();

		RecordedRequest request = server.takeRequest();
		assertEquals("[1, 2]", request.getHeaders().values("X-A").toString());
		assertEquals("new", request.getHeader("X-B"));
		assertNull(request.getHeader("X-C"));
		assertEquals("live", request.getHeader("X-D"));
	}

	@Test
	public void takesDefaultTimeoutAndIgnoresZero() throws Exception {
		server.enqueue(new MockResponse().setHeadersDelay(2, TimeUnit.SECONDS));
		int readTimeout = BelletecHttp.DEFAULT_READTIMEOUT;
		// The default is read when create runs. It is changed only around that call and restored
		// in finally, so other tests keep the usual value.
		BelletecHttp.DEFAULT_READTIMEOUT = 1;
		BelletecHttp http;
		try {
			http = BelletecHttp.create();
		} finally {
			BelletecHttp.DEFAULT_READTIMEOUT = readTimeout;
		}

		// The server delays its headers past the shortened default. The request still times out,
		// which shows that readTimeout(0) leaves the default in place.
		assertEquals(BelletecResponse.ERR_TIMEOUT, http.url(url).readTimeout(0).get().response().code());
	}

	@Test
	public void keepsCookiesInSession() throws Exception {
		server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=42"));
		server.enqueue(new MockResponse());
		server.enqueue(new MockResponse());
		TestCookieJar jar = new TestCookieJar();

		BelletecHttp http = BelletecHttp.create().url(url).cookieJar(jar);
		http.get().response();
		// Passing null keeps the existing jar, so this request still sends sid=42.
		http.cookieJar(null).get().response();
		BelletecHttp other = BelletecHttp.create().url(url);
		// The second instance shares the same jar through the session.
		other.setSession(http.getSession());
		other.get().response();

		assertSame(jar, http.getSession());
		assertNull(server.takeRequest().getHeader("Cookie"));
		assertEquals("sid=42", server.takeRequest().getHeader("Cookie"));
		assertEquals("sid=42", server.takeRequest().getHeader("Cookie"));
	}

	@Test
	public void reportsRequestAndResponseProgress() throws Exception {
		server.enqueue(new MockResponse().setBody("0123456789"));
		final List<String> events = new ArrayList<String>();
		BelletecProgress progress = new BelletecProgress() {
			@Override
			public void onProgress(long progress, long length, int state) {
				events.add(progress + "/" + length + "@" + state);
			}
		};

		// "hello" is 5 bytes sent and the body is 10 bytes received. The last event must be the
		// full response count.
		BelletecHttp.create().url(url).content("hello").requestProgress(progress).responseProgress(progress).postOctet().response();

		assertTrue(events.toString(), events.contains("5/5@" + BelletecProgress.STATE_REQUEST));
		assertEquals("10/10@" + BelletecProgress.STATE_RESPONSE, events.get(events.size() - 1));
	}

	@Test
	public void turnsFailuresIntoCodes() throws Exception {
		int port;
		// Binding port 0 picks a free port. Closing the socket leaves nothing listening there, so
		// the connect is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertEquals(BelletecResponse.ERR_NETWORK, BelletecHttp.create().url("http://localhost:" + port + "/").get().response().code());
		// The .invalid domain is reserved and never resolves.
		assertEquals(BelletecResponse.ERR_NETWORK, BelletecHttp.create().url("http://no-such-host.invalid/").get().response().code());
		assertEquals(BelletecResponse.ERR_EXCEPTION, BelletecHttp.create().url(url).postJson().response().code());
		// Calling response() before any request is made gives ERR_UNKNOW.
		assertEquals(BelletecResponse.ERR_UNKNOW, BelletecHttp.create().url(url).response().code());

		server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
		BelletecResponse response = BelletecHttp.create().url(url).get().response();
		assertEquals(404, response.code());
		assertFalse(response.success());
		// A non-success status yields no content, even though the server sent a body.
		assertNull(response.content());
	}

	@Test
	public void closeCancelsRequest() throws Exception {
		// With NO_RESPONSE the call hangs, so close interrupts it mid-flight.
		server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
		final BelletecHttp http = BelletecHttp.create().url(url);
		Thread thread = new Thread() {
			@Override
			public void run() {
				http.get();
			}
		};
		thread.start();
		// Waits until the request reaches the server, so close lands while the call is in
		// progress.
		server.takeRequest();
		http.close();
		thread.join();
		assertEquals(BelletecResponse.ERR_EXCEPTION, http.response().code());

		server.enqueue(new MockResponse());
		// Closing with a ConnectException after a completed call still sets ERR_NETWORK, so the
		// cause passed to close decides the code.
		http.get().close(new ConnectException());
		assertEquals(BelletecResponse.ERR_NETWORK, http.response().code());
	}

	@Test
	public void staticHelpers() throws Exception {
		// Reading UTF-8 bytes as ISO-8859-1 produces the garbled text that decoding must reverse.
		String garbled = new String("中文".getBytes("utf-8"), "ISO-8859-1");
		assertEquals("中文", BelletecHttp.decoding(garbled, "ISO-8859-1", "utf-8"));
		// An unknown charset name returns the input unchanged instead of throwing.
		assertEquals(garbled, BelletecHttp.decoding(garbled, "no-such-charset", "utf-8"));
		assertEquals("text/plain", BelletecHttp.getMimeType4URLConnection("/a/b.txt"));
		assertEquals("application/octet-stream", BelletecHttp.getMimeType4URLConnection("b.nosuchtype"));
	}

}
