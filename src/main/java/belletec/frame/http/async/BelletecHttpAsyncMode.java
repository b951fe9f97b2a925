package belletec.frame.http.async;

/**
 * 异步请求方式，各对应 BelletecHttp 的一个无参请求方法
 */
public enum BelletecHttpAsyncMode {

	/** get() */
	GET,
	/** post() */
	POST,
	/** postJson() */
	JSON,
	/** postOctet() */
	OCTET,
	/** uploadOctet() */
	UPLOAD,
	/** multipart() */
	MULTIPART

}
