package belletec.frame.http;

/**
 * 请求体或响应体的传输进度
 */
public interface BelletecProgress {

	/**
	 * 请求体写出
	 */
	int STATE_REQUEST = 1;
	/**
	 * 响应体读入
	 */
	int STATE_RESPONSE = 2;

	/**
	 * 进度回调
	 *
	 * @param progress 已传输字节数
	 * @param length body 的 contentLength()，未知时为 -1
	 * @param state STATE_REQUEST 或 STATE_RESPONSE
	 */
	void onProgress(long progress, long length, int state);

}
