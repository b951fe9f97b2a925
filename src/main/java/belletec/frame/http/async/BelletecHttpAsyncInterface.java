/*
 * Declares the hooks an asynchronous HTTP request reports through, typed by its result content T.
 */
package belletec.frame.http.async;

public interface BelletecHttpAsyncInterface<T> {
	
	void onPreHttp();
	void onProgress(long progress, long length, int state);
	void onCallback(int code, String message, T content);
	void onPostHttp();
	void onCancelHttp();

}
