/*
 * Stand-in for the shrunk Facebook SDK (a.a.a), written for this project: a sign-in dialog error.
 */
package a.a.a;

public class e extends Exception {

	public e(String message) {
		super(message);
	}
}
