/*
 * A cookie jar that keeps every cookie from every response in one list. It offers that whole list
 * to each request, with no filtering by URL or expiry.
 */
package belletec.frame.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Test helper: a cookie jar a caller hands in, keeping every cookie in memory.
 */
public class TestCookieJar implements CookieJar {

	private final List<Cookie> cookies = new ArrayList<Cookie>();

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> list) {
		cookies.addAll(list);
	}

	@Override
	public List<Cookie> loadForRequest(HttpUrl url) {
		return cookies;
	}

}
