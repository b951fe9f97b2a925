/*
 * Wraps another RequestBody so that each chunk written to the network reports the running byte
 * total to a BelletecProgress, tagged STATE_REQUEST. Content type and length pass straight through
 * to the wrapped body. Only writeTo differs: it routes the wrapped body's output through a
 * counting sink layered over the real one. Instances are made only through create.
 */
package belletec.frame.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 带上传进度的请求体
 */
public class BelletecRequestBody extends RequestBody {

	// ------------------------------ 成员变量 ------------------------------

	/**
	 * 被包装的请求体
	 */
	private final RequestBody body;
	/**
	 * 请求进度
	 */
	private final BelletecProgress progress;

	// ------------------------------ 成员变量 ------------------------------

	// ------------------------------ 元数据管理 ------------------------------

	/**
	 * 构造方法
	 *
	 * @param body the body
	 * @param progress the progress
	 */
	private BelletecRequestBody(RequestBody body, BelletecProgress progress) {
		this.body = body;
		this.progress = progress;
	}

	/**
	 * 包装请求体，每次写出报告进度
	 *
	 * @param body the body
	 * @param progress the progress
	 * @return the request body
	 */
	public static RequestBody create(RequestBody body, BelletecProgress progress) {
		return new BelletecRequestBody(body, progress);
	}

	// ------------------------------ 元数据管理 ------------------------------

	// ------------------------------ RequestBody ------------------------------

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
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public long contentLength() throws IOException {
		return body.contentLength();
	}

	/**
	 * 写出被包装的请求体并报告进度
	 *
	 * @param sink the sink
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// The length is read once, before writing, and sent with every event. A body of unknown
		// size reports -1 throughout.
		final long length = contentLength();
		// A new counter is made on each writeTo call, so a repeated write counts again from zero.
		BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
			private long written = 0;

			@Override
			public void write(Buffer source, long byteCount) throws IOException {
				super.write(source, byteCount);
				written += byteCount;
				// The total is cumulative. A 5-byte body written in one chunk yields onProgress(5,
				// 5, STATE_REQUEST).
				progress.onProgress(written, length, BelletecProgress.STATE_REQUEST);
			}
		});
		body.writeTo(counting);
		// Okio.buffer holds bytes in memory. Without this flush, the tail of the body would never
		// reach sink and would never be counted.
		counting.flush();
	}

	// ------------------------------ RequestBody ------------------------------

}
