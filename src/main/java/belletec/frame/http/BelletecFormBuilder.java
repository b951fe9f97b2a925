/*
 * Wraps OkHttp's FormBody.Builder so form fields are percent-encoded in a charset the caller
 * chooses. Callers construct it with a charset name, chain add or addEncoded, then call build to
 * get the RequestBody.
 */
package belletec.frame.http;

import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 表单构建，按请求字符编码编码参数
 */
public class BelletecFormBuilder {

	// ------------------------------ 成员变量 ------------------------------

	/**
	 * 表单对象
	 */
	private FormBody.Builder builder;

	// ------------------------------ 成员变量 ------------------------------

	// ------------------------------ 元数据管理 ------------------------------

	/**
	 * 构造方法
	 *
	 * @param charsetName the charset name
	 */
	public BelletecFormBuilder(String charsetName) {
		// Charset.forName throws for an unknown or illegal name, so a bad charset fails here, not
		// when fields are added.
		builder = new FormBody.Builder(Charset.forName(charsetName));
	}

	// ------------------------------ 元数据管理 ------------------------------

	// ------------------------------ 参数设置 ------------------------------

	/**
	 * 添加参数，按字符编码进行URL编码
	 *
	 * @param name the name
	 * @param value the value
	 * @return the belletec form builder
	 */
	public BelletecFormBuilder add(String name, String value) {
		builder.add(name, value);
		return this;
	}

	/**
	 * 添加已编码的参数
	 *
	 * @param name the name
	 * @param value the value
	 * @return the belletec form builder
	 */
	public BelletecFormBuilder addEncoded(String name, String value) {
		// The charset given to the constructor plays no part here, because the value is used
		// exactly as passed.
		builder.addEncoded(name, value);
		return this;
	}

	/**
	 * 生成请求体
	 *
	 * @return the request body
	 */
	public RequestBody build() {
		// The body holds every field added before this call.
		return builder.build();
	}

	// ------------------------------ 参数设置 ------------------------------

}
