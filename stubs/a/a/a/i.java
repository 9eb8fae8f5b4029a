/*
 * Stand-in for the shrunk Facebook SDK (a.a.a), written for this project: the sign-in's listener.
 */
package a.a.a;

import android.os.Bundle;

public interface i {

	/** The sign-in was cancelled. */
	void a();

	/** The sign-in is done; the values hold the token. */
	void a(Bundle values);

	/** The service refused the sign-in. */
	void a(j error);

	/** The sign-in dialog failed. */
	void a(e error);
}
