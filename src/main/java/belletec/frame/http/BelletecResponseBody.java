/*
 * Wraps a ResponseBody so that reading it reports the running byte total to a BelletecProgress,
 * tagged STATE_RESPONSE. Content type and length come from the wrapped body. source lazily builds
 * a counting, buffered source over the wrapped one and returns that same instance on every call,
 * so all readers share one count.
 */
package belletec.frame.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 带下载进度的响应体
 */
public class BelletecResponseBody extends ResponseBody {

	// ------------------------------ 成员变量 ------------------------------

	/**
	 * 被包装的响应体
	 */
	private final ResponseBody body;
	/**
	 * 响应进度
	 */
	private final BelletecProgress progress;
	/**
	 * 计数的数据源
	 */
	private BufferedSource source = null;

	// ------------------------------ 成员变量 ------------------------------

	// ------------------------------ 元数据管理 ------------------------------

	/**
	 * 构造方法
	 *
	 * @param body the body
	 * @param progress the progress
	 */
	private BelletecResponseBody(ResponseBody body, BelletecProgress progress) {
		this.body = body;
		this.progress = progress;
	}

	/**
	 * 包装响应体，每次读入报告进度
	 *
	 * @param body the body
	 * @param progress the progress
	 * @return the response body
	 */
	public static ResponseBody create(ResponseBody body, BelletecProgress progress) {
		return new BelletecResponseBody(body, progress);
	}

	// ------------------------------ 元数据管理 ------------------------------

	// ------------------------------ ResponseBody ------------------------------

	/**
	 * 内容类型
	 *
	 * @return the media type
	 */
	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	/**
	 * 内容长度
	 *
	 * @return the long
	 */
	@Override
	public long contentLength() {
		return body.contentLength();
	}

	/**
	 * 读取被包装的响应体并报告进度
	 *
	 * @return the buffered source
	 */
	@Override
	public BufferedSource source() {
		// The source is built once and cached. A second wrapper over body.source() would restart
		// the count and miss bytes already buffered in the first.
		if (source == null) {
			// The length is read once, so an unknown length stays -1 in every event.
			final long length = contentLength();
			source = Okio.buffer(new ForwardingSource(body.source()) {
				private long read = 0;

				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					long count = super.read(sink, byteCount);
					// -1 marks end of stream and is not added. The last event therefore carries
					// the true total, for example 10/10 for a 10-byte body.
					if (count != -1) {
						read += count;
						progress.onProgress(read, length, BelletecProgress.STATE_RESPONSE);
					}
					return count;
				}
			});
		}
		return source;
	}

	// ------------------------------ ResponseBody ------------------------------

}
