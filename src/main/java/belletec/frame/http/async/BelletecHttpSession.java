/*
 * Declares a holder that reads and replaces the OkHttp CookieJar serving as a session.
 */
package belletec.frame.http.async;

import okhttp3.CookieJar;

public interface BelletecHttpSession{
	CookieJar getSession();
	void setSession(CookieJar cookieJar);
}
