package belletec.frame.http;

import belletec.frame.log.D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * http 请求响应工具类
 */
public class BelletecResponse {

	// ------------------------------ 静态变量 ------------------------------

	/**
	 * ERR_NETWORK 网络异常
	 */
	public static final int ERR_NETWORK = -1;
	/**
	 * ERR_SERVER 服务器异常
	 */
	public static final int ERR_SERVER = -2;
	/**
	 * ERR_EXCEPTION 代码异常
	 */
	public static final int ERR_EXCEPTION = -3;
	/**
	 * ERR_UNKNOW 未知异常
	 */
	public static final int ERR_UNKNOW = -4;
	/**
	 * ERR_TIMEOUT 超时异常
	 */
	public static final int ERR_TIMEOUT = -5;

	// ------------------------------ 静态变量 ------------------------------

	// ------------------------------ 成员变量 ------------------------------

	/**
	 * 相应字符编码
	 */
	private String charsetName = BelletecHttp.DEFAULT_CHARSETNAME;
	/**
	 * 相应Response对象
	 */
	private Response response = null;
	/**
	 * 响应类型
	 */
	private BelletecResponseType responseType = BelletecResponseType.STRING;
	/**
	 * 本地下载路径
	 */
	private String path = null;

	/**
	 * 响应码
	 */
	private int code = -1;
	/**
	 * 响应消息
	 */
	private String message = null;

	/**
	 * 响应Body
	 */
	private ResponseBody responseBody = null;
	/**
	 * 输入流
	 */
	private InputStream in = null;
	/**
	 * 输出流
	 */
	private OutputStream out = null;
	/**
	 * 文件线程
	 */
	private FileThread fileThread;

	/**
	 * 内容
	 */
	private Object content = null;

	// ------------------------------ 成员变量 ------------------------------

	// ------------------------------ 元数据管理 ------------------------------
	/**
	 * 
	 * 构造方法
	 *
	 * @param code
	 * @param message
	 */
	public BelletecResponse(int code, String message) {
		// Error responses carry no Response, so success() is false for them whatever the code.
		this.code = code;
		this.message = message;
	}

	/**
	 * 构造方法
	 *
	 * @param response the response
	 * @param responseType the response type
	 * @param charsetName the charset name
	 */
	public BelletecResponse(Response response, BelletecResponseType responseType, String charsetName) {
		this.response = response;
		this.responseType = responseType;
		this.charsetName = charsetName;
	}

	/**
	 * Creates a new {@link BelletecResponse} instance.
	 *
	 * @param code the code
	 * @param message the message
	 * @return the belletec response
	 */
	public static BelletecResponse createError(int code, String message) {
		// The ERR_* codes are negative, so they never clash with an HTTP status.
		return new BelletecResponse(code, message);
	}

	/**
	 * Creates a new {@link BelletecResponse} instance.
	 *
	 * @param response the response
	 * @param responseType the response type
	 * @param charsetName the charset name
	 * @return the belletec response
	 */
	public static BelletecResponse create(Response response, BelletecResponseType responseType, String charsetName) {
		return new BelletecResponse(response, responseType, charsetName);
	}

	// ------------------------------ 元数据管理 ------------------------------

	// ------------------------------ 相应头 ------------------------------

	/**
	 * 获取解析OkHttpClient的相应对象
	 *
	 * @return the response
	 */
	public Response response() {
		return response;
	}

	/**
	 * 校验相应
	 *
	 * @return true, if successful
	 */
	public boolean success() {
		// Only status 200 counts; other 2xx codes such as 204 leave the body unread and content()
		// null.
		return response != null && this.code == 200;
	}

	// ------------------------------ 相应头 ------------------------------

	// ------------------------------ 响应处理 ------------------------------

	/**
	 * 设置下载路径
	 *
	 * @param path the path
	 * @return the belletec response
	 */
	public BelletecResponse path(String path) {
		this.path = path;
		return this;
	}

	/**
	 * 执行读取数据
	 *
	 * @return the belletec response
	 */
	public BelletecResponse read() {
		return read(null);
	}

	/**
	 * 执行读取数据
	 *
	 * @param responseProgress the response progress
	 * @return the belletec response
	 */
	public BelletecResponse read(BelletecProgress responseProgress) {
		// 响应状态
		readStatus();
		// 读取内容
		if (success()) {
			// The body is only taken after success(); for error statuses it is only closed.
			responseBody = response.body();
			if (responseProgress != null) {
				// 包装响应体
				responseBody = BelletecResponseBody.create(responseBody, responseProgress);
			}
			// 响应内容
			readContent();
		} else if (response != null) {
			// The unread body of an error status is closed so that its connection is released.
			response.close();
		}
		return this;
	}

	/**
	 * 获取内容
	 *
	 * @param <T> the generic type
	 * @return the t
	 */
	@SuppressWarnings("unchecked")
	public <T extends Object> T content() {
		// The cast is unchecked; T must match responseType (byte[] for BYTES, String for STRING,
		// File for FILE), otherwise the caller gets a ClassCastException on assignment.
		return content == null ? null : (T) content;
	}

	/**
	 * 初始化状态
	 */
	private void readStatus() {

		if (response == null) {
			this.code = ERR_UNKNOW;
			this.message = "error : unknown";
		} else if (!this.response.isSuccessful()) {
			// A failed HTTP response keeps its status, e.g. 404, and falls back to ERR_SERVER only
			// for a non-positive code.
			this.code = response.code() > 0 ? response.code() : ERR_SERVER;
			this.message = response.message() == null ? "error : server" : response.message();
		} else {
			this.code = response.code();
			this.message = response.message();

			D.d(BelletecHttp.TAG, "response code : " + this.code);
			D.d(BelletecHttp.TAG, "response message : " + this.message);
		}
	}

	/**
	 * 读取响应内容
	 */
	private void readContent() {

		switch (responseType) {
		case BYTES:
			content = bytes();
			break;
		case FILE:
			content = file(path);
			break;
		case STRING:
		default:
			content = string();
			break;
		}
	}

	/**
	 * 获取响应码
	 *
	 * @return the code
	 */
	public int code() {
		return code;
	}

	/**
	 * 获取错误消息
	 *
	 * @return the error
	 */
	public String message() {
		return message;
	}

	/**
	 * 返回Byte
	 *
	 * @return the byte[]
	 */
	private byte[] bytes() {
		if (responseBody == null) {
			D.e(BelletecHttp.TAG, "Exception : is not success");
			return null;
		}
		try {
			byte[] content = responseBody.bytes();
			D.d(BelletecHttp.TAG, "response bytes : " + content.length);
			return content;
		} catch (Exception e) {
			// Setting an error code here makes success() false afterwards, even though the HTTP
			// status was 200.
			this.code = ERR_EXCEPTION;
			this.message = "error : " + e.getLocalizedMessage();
			D.e(BelletecHttp.TAG, "bytes Exception : " + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 返回String
	 *
	 * @return the string
	 */
	private String string() {
		if (responseBody == null) {
			D.e(BelletecHttp.TAG, "Exception : is not success");
			return null;
		}
		try {
			// The whole body is read into memory before decoding with charsetName.
			String content = new String(responseBody.bytes(), charsetName);
			D.d(BelletecHttp.TAG, "response content : " + content);
			return content;
		} catch (Exception e) {
			this.code = ERR_EXCEPTION;
			this.message = "error : " + e.getLocalizedMessage();
			D.e(BelletecHttp.TAG, "content Exception : " + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 返回File
	 *
	 * @param path the path
	 * @return the file
	 */
	private File file(String path) {
		if (responseBody == null) {
			D.e(BelletecHttp.TAG, "Exception : is not success");
			return null;
		}
		try {

			in = responseBody.byteStream();

			// Data goes to path + ".temp" first and is renamed only after the copy has finished,
			// so a file at path only appears once the copy is complete; on failure clearFile
			// removes both.
			File temp = new File(path + ".temp");
			if (temp.exists()) {
				temp.delete();
			}
			// 创建文件
			temp.createNewFile();
			out = new FileOutputStream(temp);
			// 读取文件线程
			fileThread = new FileThread();
			// 启动线程
			fileThread.start();
			// 强制同步
			fileThread.join();
			// join() makes the copy synchronous, and the writer thread's finally has already
			// closed both streams before the rename.
			if (fileThread.isInterrupted() || fileThread.isException()) {
				clearFile(path); // 删除文件
				Exception exception = fileThread.getException();
				throw exception == null ? new InterruptedIOException("interrupted") : exception;
			}
			// 读取完成
			File file = new File(path);
			// 重命名
			if (!temp.renameTo(file)) {
				temp.delete();
				throw new IOException("rename failed : " + file.getAbsolutePath());
			}
			D.d(BelletecHttp.TAG, "response file : " + file.getAbsolutePath());
			return file;
		} catch (Exception e) {
			this.code = ERR_EXCEPTION;
			this.message = "error : " + e.getLocalizedMessage();
			D.e(BelletecHttp.TAG, "file Exception : " + e.getMessage(), e);
			return null;
		}
	}

	// ------------------------------ 响应处理 ------------------------------

	// ------------------------------ 私有方法 ------------------------------

	/**
	 * 中断写
	 */
	private void interruptThread() {
		// Only a thread that is still running is interrupted, and never by itself from the close()
		// in its own finally; the copy loop checks the flag before each read.
		if (fileThread != null && fileThread != Thread.currentThread() && fileThread.getState() != Thread.State.TERMINATED) {
			fileThread.interrupt();
		}
	}

	/**
	 * 清空文件
	 *
	 * @param path the path
	 */
	private void clearFile(String path) {
		new File(path + ".temp").delete();
		new File(path).delete();
	}

	// ------------------------------ 私有方法 ------------------------------

	// ------------------------------ 关闭资源 ------------------------------

	/**
	 * 关闭资源
	 */
	public void close() {
		// Can run more than once; errors while closing are ignored.
		interruptThread();
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		if (out != null) {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	// ------------------------------ 关闭资源 ------------------------------

	/**
	 * 文件写入线程
	 * 
	 */
	private class FileThread extends Thread {

		/** 异常 */
		private boolean isException = false;

		/** 异常对象 */
		private Exception exception = null;

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Thread#run()
		 */
		public void run() {
			try {
				byte[] buffer = new byte[8192];
				int size = 0;
				// Copies in chunks of up to 8192 bytes, flushing after each, until end of stream
				// or an interrupt.
				while (!isInterrupted() && (size = in.read(buffer)) != -1) {
					out.write(buffer, 0, size);
					out.flush();
				}
				// A dead thread may no longer show its interrupt, so a stopped copy is kept as an
				// exception.
				if (isInterrupted()) {
					throw new InterruptedIOException("interrupted");
				}
			} catch (Exception e) {
				this.exception = e;
				this.isException = true;
			} finally {
				// This is the outer BelletecResponse.close(), which closes both streams once copying
				// ends or fails.
				close();
			}
		}

		/**
		 * Checks if is exception.
		 * 
		 * @return true, if is exception
		 */
		public boolean isException() {
			return isException;
		}

		/**
		 * Gets the exception.
		 * 
		 * @return the exception
		 */
		public Exception getException() {
			return exception;
		}
	}

}
