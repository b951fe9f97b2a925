/*
 * Supplies empty implementations of every async HTTP hook, so a subclass overrides only the ones
 * it needs, and carries an optional tag and session whose cookie jar getSession passes through.
 */
package belletec.frame.http.async;

import okhttp3.CookieJar;

public class BelletecHttpAsyncCallback<T> implements BelletecHttpAsyncInterface<T>{

	protected Object tag = null;
	protected BelletecHttpSession httpSession = null;
	
	public Object getTag() {
		return tag;
	}
	
	public void setTag(Object tag) {
		this.tag = tag;
	}

	public BelletecHttpSession getHttpSession(){
		return httpSession;
	}

	public void setHttpSession(BelletecHttpSession httpSession){
		this.httpSession = httpSession;
	}

	public CookieJar getSession(){
		// With no session set, this returns null instead of throwing.
		if(httpSession == null){
			return null;
		}

		return httpSession.getSession();
	}

	@Override
	public void onPreHttp() {}

	@Override
	public void onProgress(long progress, long length, int state) {}

	@Override
	public void onCallback(int code, String message, T content) {}

	@Override
	public void onPostHttp() {}

	@Override
	public void onCancelHttp() {}

}
