/*
 * Runs a prepared BelletecHttp request on a new thread and reports to a BelletecHttpAsyncCallback
 * in a fixed order. The order is onPreHttp, then progress events, then onCallback and onPostHttp.
 * If cancel was called before the response is checked, only onCancelHttp runs. The callback's
 * session, if any, is applied before the request, and the request's session is handed back
 * afterwards, so cookies carry across separate runs.
 */
package belletec.frame.http.async;

import belletec.frame.http.BelletecHttp;
import belletec.frame.http.BelletecProgress;
import belletec.frame.http.BelletecResponse;
import belletec.frame.log.D;

/**
 * 异步 http 请求：在新线程中执行请求，并回调 BelletecHttpAsyncCallback
 *
 * @param <T> onCallback 收到的内容类型
 */
public class BelletecHttpAsync<T> {

	// ------------------------------ 成员变量 ------------------------------

	/**
	 * http 请求对象
	 */
	private final BelletecHttp http;
	/**
	 * 回调对象
	 */
	private final BelletecHttpAsyncCallback<T> callback;
	/**
	 * 是否已取消
	 */
	private volatile boolean cancelled = false;

	// ------------------------------ 成员变量 ------------------------------

	// ------------------------------ 元数据管理 ------------------------------

	/**
	 * 构造方法
	 *
	 * @param http the http
	 * @param callback the callback
	 */
	public BelletecHttpAsync(BelletecHttp http, BelletecHttpAsyncCallback<T> callback) {
		this.http = http;
		this.callback = callback;
	}

	// ------------------------------ 元数据管理 ------------------------------

	// ------------------------------ 执行请求 ------------------------------

	/**
	 * 以默认请求方式执行
	 */
	public void execute() {
		execute(BelletecHttp.DEFAULT_HTTP_MODE);
	}

	/**
	 * 以指定请求方式在新线程中执行
	 *
	 * @param mode the mode
	 */
	public void execute(final BelletecHttpAsyncMode mode) {
		D.i(BelletecHttp.TAG, "async execute : " + mode);
		// Each call starts a new thread and returns at once.
		new Thread() {
			@Override
			public void run() {
				callback.onPreHttp();
				if (callback.getSession() != null) {
					http.setSession(callback.getSession());
				}
				// 请求与响应进度都转给回调
				BelletecProgress progress = callback::onProgress;
				// One listener serves both directions; its state argument tells upload from
				// download.
				http.requestProgress(progress).responseProgress(progress);
				switch (mode) {
				case GET:
					http.get();
					break;
				case JSON:
					http.postJson();
					break;
				case OCTET:
					http.postOctet();
					break;
				case UPLOAD:
					http.uploadOctet();
					break;
				case MULTIPART:
					http.multipart();
					break;
				case POST:
				// POST, and any mode not matched above, goes to post().
				default:
					http.post();
					break;
				}
				BelletecResponse response = http.response();
				// The flag is checked only after response(). A cancel that closed the call
				// mid-flight, or that came before this point, skips onCallback and onPostHttp.
				if (cancelled) {
					callback.onCancelHttp();
					return;
				}
				if (callback.getHttpSession() != null) {
					callback.getHttpSession().setSession(http.getSession());
				}
				callback.onCallback(response.code(), response.message(), response.<T> content());
				callback.onPostHttp();
			}
		}.start();
	}

	/**
	 * 取消请求
	 */
	public void cancel() {
		D.i(BelletecHttp.TAG, "async cancel");
		// The flag is set before close, so the worker already sees it when the closed call
		// returns. volatile makes the write visible across threads.
		cancelled = true;
		http.close();
	}

	// ------------------------------ 执行请求 ------------------------------

}
