/*
 * Stand-in for the shrunk Facebook SDK (a.a.a), written for this project: a request's listener.
 */
package a.a.a;

public interface d {

	/** The request is done. */
	void a();

	/** The request failed on input or output. */
	void b();

	/** A file the request needs was not found. */
	void c();

	/** The service refused the request. */
	void d();
}
