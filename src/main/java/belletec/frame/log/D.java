/*
 * Static logging helpers over java.util.logging. Each method fetches the Logger named by tag and
 * logs msg at a fixed level.
 */
package belletec.frame.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志工具，交给 java.util.logging 输出；tag 为 Logger 名称
 */
public class D {

	// ------------------------------ 日志输出 ------------------------------

	/**
	 * 信息日志，INFO 级别
	 *
	 * @param tag the tag
	 * @param msg the msg
	 */
	public static void i(String tag, String msg) {
		Logger.getLogger(tag).log(Level.INFO, msg);
	}

	/**
	 * 调试日志，FINE 级别
	 *
	 * @param tag the tag
	 * @param msg the msg
	 */
	public static void d(String tag, String msg) {
		// FINE is below the default INFO threshold of java.util.logging, so these messages are
		// dropped unless the logging configuration lowers it.
		Logger.getLogger(tag).log(Level.FINE, msg);
	}

	/**
	 * 错误日志，SEVERE 级别
	 *
	 * @param tag the tag
	 * @param msg the msg
	 */
	public static void e(String tag, String msg) {
		Logger.getLogger(tag).log(Level.SEVERE, msg);
	}

	/**
	 * 错误日志，SEVERE 级别，带异常
	 *
	 * @param tag the tag
	 * @param msg the msg
	 * @param throwable the throwable
	 */
	public static void e(String tag, String msg, Throwable throwable) {
		Logger.getLogger(tag).log(Level.SEVERE, msg, throwable);
	}

	// ------------------------------ 日志输出 ------------------------------

}
