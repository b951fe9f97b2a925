import belletec.frame.http.BelletecHttp;
import belletec.frame.http.BelletecResponse;

/**
 * GETs the URL given on the command line and prints the answer.
 */
public class Example {

	public static void main(String[] args) {
		BelletecResponse response = BelletecHttp.create().url(args[0]).get().response();
		System.out.println("code : " + response.code());
		System.out.println("message : " + response.message());
		System.out.println("content : " + response.content());
	}

}
