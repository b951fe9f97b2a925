package belletec.frame.http;

/**
 * The Enum BelletecResponseType.
 */
public enum BelletecResponseType {

	/** The bytes. */
	BYTES,
	/** The string. */
	STRING,
	/** The file. */
	FILE

}
