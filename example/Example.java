/*
 * Sends a blocking GET to the URL in args[0] and prints its code, message and content. It then
 * sends the same GET through BelletecHttpAsync, whose worker thread prints the result from
 * onCallback. With no argument, args[0] throws before any request is made.
 */
import belletec.frame.http.BelletecHttp;
import belletec.frame.http.BelletecResponse;
import belletec.frame.http.async.BelletecHttpAsync;
import belletec.frame.http.async.BelletecHttpAsyncCallback;
import belletec.frame.http.async.BelletecHttpAsyncMode;

/**
 * GETs the URL given on the command line and prints the answer, then GETs it again off the
 * calling thread and prints what onCallback receives.
 */
public class Example {

	public static void main(String[] args) {
		BelletecResponse response = BelletecHttp.create().url(args[0]).get().response();
		System.out.println("code : " + response.code());
		System.out.println("message : " + response.message());
		System.out.println("content : " + response.content());

		// main returns right after starting the worker thread. That thread is not a daemon, so the
		// JVM stays alive until it has printed.
		new BelletecHttpAsync<String>(BelletecHttp.create().url(args[0]), new BelletecHttpAsyncCallback<String>() {
			@Override
			public void onCallback(int code, String message, String content) {
				System.out.println("async : " + code + " " + message + " " + content);
			}
		}).execute(BelletecHttpAsyncMode.GET);
	}

}
