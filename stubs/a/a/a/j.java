/*
 * Stand-in for the shrunk Facebook SDK (a.a.a), written for this project: a service error.
 */
package a.a.a;

public class j extends Exception {

	public j(String message) {
		super(message);
	}
}
