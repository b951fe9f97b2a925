package belletec.frame.http;

import belletec.frame.http.async.BelletecHttpAsyncMode;
import belletec.frame.log.D;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http 链接
 */
public class BelletecHttp {

	// ------------------------------ 初始化变量 ------------------------------

	/**
	 * 默认连接超时
	 */
	public static int DEFAULT_CONNECTTIMEOUT = 5;
	/**
	 * 默认写入超时
	 */
	public static int DEFAULT_WRITETIMEOUT = 15;
	/**
	 * 默认读取超时
	 */
	public static int DEFAULT_READTIMEOUT = 15;
	/**
	 * 默认字符编码
	 */
	public static String DEFAULT_CHARSETNAME = "utf-8";
	/**
	 * 默认失败重连
	 */
	public static boolean DEFAULT_RETRY_FAIL = false;
	/**
	 * post 是否编码，默认否
	 */
	public static boolean DEFAULT_POST_ENCODED = false;
	/**
	 * 默认请求方式
	 */
	public static BelletecHttpAsyncMode DEFAULT_HTTP_MODE = BelletecHttpAsyncMode.POST;
	/**
	 * 默认会话管理
	 */
	public static CookieJar DEFAULT_COOKIE_JAR = null;

	// ------------------------------ 初始化变量 ------------------------------

	// ------------------------------ 静态变量 ------------------------------

	/**
	 * TAG
	 */
	public static final String TAG = BelletecHttp.class.getSimpleName();

	// ------------------------------ 静态变量 ------------------------------

	// ------------------------------ 成员变量 ------------------------------

	/**
	 * OkHttpClient对象
	 */
	private OkHttpClient client = null;
	/**
	 * Call对象
	 */
	private Call call = null;
	/**
	 * 连接地址
	 */
	private String url = null;
	/**
	 * 连接超时
	 */
	private int connectTimeout = DEFAULT_CONNECTTIMEOUT;
	/**
	 * 写入超时
	 */
	private int writeTimeout = DEFAULT_WRITETIMEOUT;
	/**
	 * 读取超时
	 */
	private int readTimeout = DEFAULT_READTIMEOUT;
	/**
	 * 请求字符编码
	 */
	private String requestCharsetName = DEFAULT_CHARSETNAME;
	/**
	 * 相应字符编码
	 */
	private String responseCharsetName = DEFAULT_CHARSETNAME;
	/**
	 * 失败重连
	 */
	private boolean retryOnFail = DEFAULT_RETRY_FAIL;
	/**
	 * post 是否编码
	 */
	private boolean postEncoded = DEFAULT_POST_ENCODED;
	/**
	 * 会话管理
	 */
	private CookieJar cookieJar = DEFAULT_COOKIE_JAR;
	/**
	 * 请求头对象
	 */
	private Headers.Builder headers = new Headers.Builder();
	/**
	 * 请求参数集
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * 请求内容
	 */
	private String content = null;
	/**
	 * 请求文件
	 */
	private File file = null;
	/**
	 * 请求Request对象
	 */
	private Request request = null;
	/**
	 * 请求进度
	 */
	private BelletecProgress requestProgress;
	/**
	 * 相应Response对象
	 */
	private Response response = null;
	/**
	 * 相应进度
	 */
	private BelletecProgress responseProgress;
	/**
	 * 响应类型
	 */
	private BelletecResponseType responseType = BelletecResponseType.STRING;
	/**
	 * 本地下载路径
	 */
	private String path = null;
	/**
	 * 相应对象
	 */
	private BelletecResponse belletecResponse = null;
	/**
	 * 会话对象
	 */
	private CookieJar session = null;
	/**
	 * occurred 异常
	 */
	private Throwable exception = null;

	// ------------------------------ 成员变量 ------------------------------

	// ------------------------------ 元数据管理 ------------------------------

	/**
	 * 构造方法
	 */
	public BelletecHttp() {
		D.i(TAG, "connect create");
	}

	/**
	 * Creates a new {@link BelletecHttp} instance.
	 *
	 * @return the belletec http
	 */
	public static BelletecHttp create() {
		// The new instance takes the DEFAULT_* statics as they are at this moment, so changing a
		// default later only affects instances created afterwards.
		return new BelletecHttp();
	}

	// ------------------------------ 元数据管理 ------------------------------

	// ------------------------------ Unicode Coding ------------------------------

	/**
	 * 编码转换
	 *
	 * @param encode the encode
	 * @param fromCharsetName the from charset name
	 * @param toCharsetName the to charset name
	 * @return the string
	 */
	public static String decoding(String encode, String fromCharsetName, String toCharsetName) {
		try {
			// getBytes(fromCharsetName) recovers the raw bytes and the String constructor rereads
			// them as toCharsetName; e.g. UTF-8 text that was wrongly decoded as ISO-8859-1 comes
			// back with from "ISO-8859-1" and to "utf-8".
			return new String(encode.getBytes(fromCharsetName), toCharsetName);
		} catch (Exception e) {
			// Any failure, such as an unsupported charset name, returns the input unchanged; a
			// null input also lands here and comes back as null.
			return encode;
		}
	}

	// ------------------------------ Unicode Coding ------------------------------

	// ------------------------------ MimeType ------------------------------

	/**
	 * Gets the mime type4 url connection.
	 *
	 * @param path the path
	 * @return the mime type4 url connection
	 */
	public static String getMimeType4URLConnection(String path) {
		try {
			// The lookup goes only by the file name in the path, never by the file's contents.
			FileNameMap fileNameMap = URLConnection.getFileNameMap();
			String type = fileNameMap.getContentTypeFor(path);
			if (type != null) {
				return type;
			}
			// Unknown names and lookup errors both fall back to the generic binary type.
			return "application/octet-stream";
		} catch (Exception e) {
		}
		return "application/octet-stream";
	}

	// ------------------------------ MimeType ------------------------------

	// ------------------------------ 参数设置 ------------------------------

	/**
	 * 访问url设置
	 *
	 * @param url the url
	 * @return the belletec http
	 */
	public BelletecHttp url(String url) {
		this.url = url;
		D.i(TAG, "connect url : " + url.toString());
		return this;
	}

	/**
	 * 连接超时
	 *
	 * @param connectTimeout the connect timeout
	 * @return the belletec http
	 */
	public BelletecHttp connectTimeout(int connectTimeout) {
		// Zero or negative values are ignored and the previous timeout is kept; the unit is
		// seconds, as createClient passes it with TimeUnit.SECONDS.
		if (connectTimeout > 0) {
			this.connectTimeout = connectTimeout;
		}
		D.i(TAG, "client connectTimeout : " + connectTimeout);
		return this;
	}

	/**
	 * 写入超时
	 *
	 * @param writeTimeout the write timeout
	 * @return the belletec http
	 */
	public BelletecHttp writeTimeout(int writeTimeout) {
		// Same rule as connectTimeout: values of zero or less are ignored, the unit is seconds.
		if (writeTimeout > 0) {
			this.writeTimeout = writeTimeout;
		}
		D.i(TAG, "client writeTimeout : " + writeTimeout);
		return this;
	}

	/**
	 * 读取超时
	 *
	 * @param readTimeout the read timeout
	 * @return the belletec http
	 */
	public BelletecHttp readTimeout(int readTimeout) {
		// Same rule as connectTimeout: values of zero or less are ignored, the unit is seconds.
		if (readTimeout > 0) {
			this.readTimeout = readTimeout;
		}
		D.i(TAG, "client readTimeout : " + readTimeout);
		return this;
	}

	/**
	 * 请求字符编码
	 *
	 * @param requestCharsetName the request charset name
	 * @return the belletec http
	 */
	public BelletecHttp requestCharsetName(String requestCharsetName) {
		this.requestCharsetName = requestCharsetName;
		D.i(TAG, "client requestCharsetName : " + requestCharsetName);
		return this;
	}

	/**
	 * 响应字符编码
	 *
	 * @param responseCharsetName the response charset name
	 * @return the belletec http
	 */
	public BelletecHttp responseCharsetName(String responseCharsetName) {
		this.responseCharsetName = responseCharsetName;
		D.i(TAG, "client responseCharsetName : " + responseCharsetName);
		return this;
	}

	/**
	 * 失败重连
	 *
	 * @param retryOnFail the retry on fail
	 * @return the belletec http
	 */
	public BelletecHttp retryOnFail(boolean retryOnFail) {
		this.retryOnFail = retryOnFail;
		D.i(TAG, "client retryOnFail : " + retryOnFail);
		return this;
	}

	/**
	 * post 是否编码
	 *
	 * @param postEncoded the post encoded
	 * @return the belletec http
	 */
	public BelletecHttp postEncoded(boolean postEncoded) {
		this.postEncoded = postEncoded;
		D.i(TAG, "client postEncoded : " + postEncoded);
		return this;
	}

	/**
	 * 会话管理设定
	 *
	 * @param cookieJar the cookie jar
	 * @return the belletec http
	 */
	public BelletecHttp cookieJar(CookieJar cookieJar) {
		this.cookieJar = cookieJar;
		D.i(TAG, "client cookieJar");
		return this;
	}

	/**
	 * 设置请求进度
	 *
	 * @param requestProgress the request progress
	 * @return the belletec http
	 */
	public BelletecHttp requestProgress(BelletecProgress requestProgress) {
		this.requestProgress = requestProgress;
		return this;
	}

	/**
	 * 设置响应进度
	 *
	 * @param responseProgress the response progress
	 * @return the belletec http
	 */
	public BelletecHttp responseProgress(BelletecProgress responseProgress) {
		this.responseProgress = responseProgress;
		return this;
	}

	/**
	 * 设置响应类型，默认为STRING
	 *
	 * @param responseType the response type
	 * @return the belletec http
	 */
	public BelletecHttp responseType(BelletecResponseType responseType) {
		this.responseType = responseType;
		return this;
	}

	/**
	 * 设置本地下载路径，响应类型为FILE时需设置
	 *
	 * @param path the path
	 * @return the belletec http
	 */
	public BelletecHttp download(String path) {
		this.path = path;
		return this;
	}

	// ------------------------------ 参数设置 ------------------------------

	// ------------------------------ Private Method ------------------------------

	/**
	 * 创建client连接
	 */
	private void createClient() {

		// A fresh client is built for every request, so timeout, retry and cookie settings changed
		// between requests apply to the next one.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// 超时时间
		builder.connectTimeout(this.connectTimeout, TimeUnit.SECONDS);
		// 超时时间
		builder.writeTimeout(this.writeTimeout, TimeUnit.SECONDS);
		// 超时时间
		builder.readTimeout(this.readTimeout, TimeUnit.SECONDS);
		// 失败重连
		builder.retryOnConnectionFailure(this.retryOnFail);
		// 会话管理
		if (session == null) {
			// Without a session the explicit cookieJar is used; with neither, the builder keeps
			// OkHttp's default jar, which stores no cookies.
			if (cookieJar != null) {
				builder.cookieJar(cookieJar);
			}
		} else {
			// A session takes precedence over cookieJar. response() copies the client's jar into
			// session, so once a response has been read, later cookieJar calls have no effect here
			// until setSession(null).
			builder.cookieJar(session);
		}

		client = builder.build();
	}

	/**
	 * 关闭连接和call请求
	 */
	public void close() {
		close(null);
	}

	/**
	 * 关闭连接和call请求
	 *
	 * @param e the e
	 */
	public void close(Throwable e) {
		// Storing the error and nulling client is how failures reach response(): a null client
		// means the request did not complete, and the stored throwable picks the error code.
		// close() with no argument clears it.
		this.exception = e;
		if (belletecResponse != null) {
			belletecResponse.close();
		}
		if (call != null) {
			// Cancelling stops the call if it is still in flight.
			call.cancel();
		}
		call = null;
		client = null;
	}

	/**
	 * 请求，执行并反馈成功
	 *
	 * @throws Exception the exception
	 */
	private void doRequest() throws Exception {
		// 执行请求
		call = client.newCall(request);
		// execute() is synchronous and blocks the calling thread; the call is kept so close() can
		// cancel it.
		response = call.execute();
	}

	// ------------------------------ Private Method ------------------------------

	// ------------------------------ Request ------------------------------

	/**
	 * 执行get访问
	 *
	 * @return the belletec http
	 */
	public BelletecHttp get() {

		D.i(TAG, "get");
		try {
			// 创建client链接
			this.createClient();

			// Headers are built from the shared builder each time, so headers added earlier stay
			// on every later request of this instance. params are not sent by get(); any query
			// string must already be in url.
			request = new Request.Builder().url(url).headers(headers.build()).build();

			// 请求
			doRequest();

			D.i(TAG, "get finish");
		} catch (Exception e) {
			// Exceptions never leave this method; close(e) keeps them and response() turns them
			// into an error code.
			D.e(TAG, "get Exception : " + e.getMessage(), e);
			close(e);
		}
		return this;
	}

	// ------------------------------ 头信息设置 ------------------------------
	/**
	 * 获取所有Head对象
	 *
	 * @return the headers
	 */
	public Headers.Builder getHeaders() {
		// The live builder is returned, so changes to it apply to the next request.
		return headers;
	}

	/**
	 * 设置所有Head对象
	 *
	 * @param headers the headers
	 * @return the belletec http
	 */
	public BelletecHttp setHeaders(Headers.Builder headers) {
		this.headers = headers;
		return this;
	}

	/**
	 * 新增Head
	 *
	 * @param name the name
	 * @param value the value
	 * @return the belletec http
	 */
	public BelletecHttp addHead(String name, String value) {
		headers.add(name, value);
		return this;
	}

	/**
	 * 设置Head
	 *
	 * @param name the name
	 * @param value the value
	 * @return the belletec http
	 */
	public BelletecHttp setHead(String name, String value) {
		headers.set(name, value);
		return this;
	}

	/**
	 * 删除Head
	 *
	 * @param name the name
	 * @return the belletec http
	 */
	public BelletecHttp removeHead(String name) {
		headers.removeAll(name);
		return this;
	}

	// ------------------------------ 头信息设置 ------------------------------

	// ------------------------------ 参数设置 ------------------------------

	/**
	 * 获取参数
	 * 
	 * @return 请求参数Map
	 */
	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * 添加请求变量
	 *
	 * @param name the name
	 * @param value the value
	 * @return the belletec http
	 */
	public BelletecHttp add(String name, Object value) {
		// Values may also be File or File[], which only multipart() sends as files.
		params.put(name, value);
		return this;
	}

	/**
	 * 添加请求变量
	 *
	 * @param params the params
	 * @return the belletec http
	 */
	public BelletecHttp addAll(Map<String, Object> params) {
		this.params.putAll(params);
		return this;
	}

	/**
	 * 设置请求参数
	 *
	 * @param params 请求参数Map
	 * @return BelletecHttp
	 */
	public BelletecHttp set(Map<String, Object> params) {
		// The given map itself is kept, not copied, so later add() and clear() calls change the
		// caller's map.
		this.params = params;
		return this;
	}

	/**
	 * 清空请求变量
	 *
	 * @return the belletec http
	 */
	public BelletecHttp clear() {
		params.clear();
		return this;
	}

	/**
	 * 设置body内容
	 *
	 * @param content the content
	 * @return the belletec http
	 */
	public BelletecHttp content(String content) {
		this.content = content;
		return this;
	}

	/**
	 * 设置file文件
	 *
	 * @param file the file
	 * @return the belletec http
	 */
	public BelletecHttp file(File file) {
		this.file = file;
		return this;
	}

	// ------------------------------ 参数设置 ------------------------------

	// ------------------------------ Post ------------------------------

	/**
	 * 执行post访问
	 *
	 * @return the belletec http
	 */
	public BelletecHttp post() {

		D.i(TAG, "post");

		try {
			// 变量
			BelletecFormBuilder formBuilder = new BelletecFormBuilder(requestCharsetName);
			// Form values are converted with toString(); null, File and File[] values are left out,
			// since files can only be sent through multipart().
			if (params != null && !params.isEmpty()) {
				Iterator<String> iterator = params.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					Object object = params.get(key);
					if (object == null || object instanceof File || object instanceof File[]) {
						continue;
					}
					D.d(TAG, "params :" + key + "=" + object.toString());
					// postEncoded means the caller has already URL-encoded the values, so they are
					// added as they are instead of being encoded with requestCharsetName.
					if (postEncoded) {
						formBuilder.addEncoded(key, object.toString());
					} else {
						formBuilder.add(key, object.toString());
					}
				}
			}

			// An empty params map still gives a form body with no fields, so the request goes out
			// as a POST either way.
			RequestBody body = formBuilder.build();

			if (requestProgress != null) {
				// 包装请求体
				body = BelletecRequestBody.create(body, requestProgress);
			}

			// 创建client链接
			this.createClient();

			request = new Request.Builder().url(url).headers(headers.build()).post(body).build();

			// 请求
			doRequest();

			D.i(TAG, "post finish");
		} catch (Exception e) {
			D.e(TAG, "post Exception : " + e.getMessage(), e);
			close(e);
		}
		return this;
	}

	/**
	 * 以指定内容类型提交body内容
	 *
	 * @param contentType the content type
	 * @return the belletec http
	 */
	public BelletecHttp post(String contentType) {
		D.i(TAG, "request : " + contentType);
		try {

			// A null content fails here and is reported by response() as ERR_EXCEPTION.
			D.d(TAG, "content :" + content.toString());

			// The request charset is appended to the given type, e.g. "application/json" with the
			// default charset gives "application/json;charset=utf-8".
			RequestBody body = RequestBody.create(MediaType.parse(contentType.toString() + ";charset=" + requestCharsetName), content);
			if (requestProgress != null) {
				// 包装完成的RequestBody
				body = BelletecRequestBody.create(body, requestProgress);
			}

			// 创建client链接
			this.createClient();

			request = new Request.Builder().url(url).headers(headers.build()).post(body).build();

			// 请求
			doRequest();

			D.i(TAG, "request finish");
		} catch (Exception e) {
			D.e(TAG, "request Exception : " + e.getMessage(), e);
			close(e);
		}
		return this;
	}

	// ------------------------------ File ------------------------------

	/**
	 * 以指定内容类型上传文件
	 *
	 * @param contentType the content type
	 * @return the belletec http
	 */
	public BelletecHttp upload(String contentType) {
		D.i(TAG, "request : " + contentType);
		try {
			// A null file fails here and is reported by response() as ERR_EXCEPTION.
			D.d(TAG, "file :" + file.getAbsolutePath());

			// Unlike post(String), no charset is added; the file bytes are sent as they are.
			RequestBody body = RequestBody.create(MediaType.parse(contentType.toString()), file);
			if (requestProgress != null) {
				// 包装完成的RequestBody
				body = BelletecRequestBody.create(body, requestProgress);
			}

			// 创建client链接
			this.createClient();

			request = new Request.Builder().url(url).headers(headers.build()).post(body).build();

			// 请求
			doRequest();

			D.i(TAG, "request finish");
		} catch (Exception e) {
			D.e(TAG, "request Exception : " + e.getMessage(), e);
			close(e);
		}
		return this;
	}
	// ------------------------------ File ------------------------------

	// ------------------------------ Multi ------------------------------

	/**
	 * 执行multi访问
	 *
	 * @return the belletec http
	 */
	public BelletecHttp multipart() {

		D.i(TAG, "multipart");

		try {
			// 变量
			MultipartBody.Builder builder = new MultipartBody.Builder();
			// FORM gives the body the multipart/form-data content type.
			builder.setType(MultipartBody.FORM);
			if (params != null && !params.isEmpty()) {
				Iterator<String> iterator = params.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					Object object = params.get(key);
					if (object == null) {
						continue;
					}
					// File
					if (object instanceof File) {
						// Each file part takes its type from the file name and uses the file name
						// as the part's filename.
						File file = (File) object;
						D.d(TAG, "params :" + key + "=" + file.getAbsolutePath());
						MediaType mediaType = MediaType.parse(getMimeType4URLConnection(file.getAbsolutePath()));
						builder.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
					}
					// File[]
					else if (object instanceof File[]) {
						File[] files = (File[]) object;
						// Every file in the array becomes a separate part under the same key.
						for (File file : files) {
							D.d(TAG, "params :" + key + "=" + file.getAbsolutePath());
							MediaType mediaType = MediaType.parse(getMimeType4URLConnection(file.getAbsolutePath()));
							builder.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
						}
					}
					// 字符串，未编码时进行URL编码
					else {
						String value = object.toString();
						D.d(TAG, "params :" + key + "=" + value);
						// Unlike post(), values not marked as encoded are URL-encoded before going
						// into a part, e.g. "a b&c" becomes "a+b%26c".
						if (!postEncoded) {
							value = URLEncoder.encode(value, requestCharsetName);
						}
						builder.addFormDataPart(key, value);
					}
				}
			}

			RequestBody body = builder.build();

			if (requestProgress != null) {
				// 包装请求体
				body = BelletecRequestBody.create(body, requestProgress);
			}

			// 创建client链接
			this.createClient();

			request = new Request.Builder().url(url).headers(headers.build()).post(body).build();

			// 请求
			doRequest();

			D.i(TAG, "multipart finish");
		} catch (Exception e) {
			D.e(TAG, "multipart Exception : " + e.getMessage(), e);
			close(e);
		}
		return this;
	}

	// ------------------------------ Multi ------------------------------

	// ------------------------------ 获取响应 ------------------------------

	/**
	 * 获取当前client的会话对象
	 *
	 * @return the session4 connection
	 */
	private CookieJar getSession4Connection() {
		// The client returns the jar it was built with, including OkHttp's empty default when no
		// jar was set.
		if (client != null) {
			return client.cookieJar();
		}
		return null;
	}

	/**
	 * 获取当前会话对象
	 *
	 * @return the session
	 */
	public CookieJar getSession() {
		return session;
	}

	/**
	 * 设置会话对象
	 *
	 * @param session the new session
	 */
	public void setSession(CookieJar session) {
		this.session = session;
	}

	/**
	 * 获取响应工具类
	 *
	 * @return the belletec response
	 */
	public BelletecResponse response() {
		try {
			// A null client means no request was made or it ended in close(e); the stored
			// exception decides the code.
			if (client == null) {
				if (exception == null) {
					belletecResponse = BelletecResponse.createError(BelletecResponse.ERR_UNKNOW, "error : unknow");
				} else if (exception instanceof ConnectException || exception instanceof UnknownHostException) {
					belletecResponse = BelletecResponse.createError(BelletecResponse.ERR_NETWORK, "error : network");
				} else if (exception instanceof InterruptedIOException) {
					// SocketTimeoutException extends InterruptedIOException, so socket timeouts
					// end up here; ConnectException and UnknownHostException are tested first.
					belletecResponse = BelletecResponse.createError(BelletecResponse.ERR_TIMEOUT, "error : timeout");
				} else {
					belletecResponse = BelletecResponse.createError(BelletecResponse.ERR_EXCEPTION, "error : " + exception.getLocalizedMessage());
				}
			} else {
				// The session is taken before close() nulls the client, so cookies carry into the
				// next request made by this instance.
				session = getSession4Connection();
				// The body is fully read here, as a string, bytes or a file, before the finally
				// block closes it.
				belletecResponse = BelletecResponse.create(response, responseType, responseCharsetName).path(path).read(responseProgress);
				D.i(TAG, "response");
			}
		} catch (Exception e) {
			D.e(TAG, "response Exception : " + e.getMessage(), e);
			belletecResponse = BelletecResponse.createError(BelletecResponse.ERR_EXCEPTION, "error : " + e.getLocalizedMessage());
		} finally {
			// close() also clears the stored exception and the client, so a second response() call
			// without a new request returns ERR_UNKNOW.
			close();
		}
		return belletecResponse;
	}

	// ------------------------------ 获取响应 ------------------------------

	/**
	 * 请求Octet
	 *
	 * @return the belletec http
	 */
	public BelletecHttp postOctet() {
		return post("application/octet-stream");
	}

	/**
	 * Post json.
	 *
	 * @return the belletec http
	 */
	public BelletecHttp postJson() {
		return post("application/json");
	}

	/**
	 * 请求Octet
	 *
	 * @return the belletec http
	 */
	public BelletecHttp uploadOctet() {
		return upload("application/octet-stream");
	}

}
