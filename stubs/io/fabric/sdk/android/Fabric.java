// Stand-in for Fabric, whose service was shut down and whose library is not served: keeps the kits
// it was started with and does nothing else.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
	private static Fabric singleton;

	private final Object[] kits;

	private Fabric(Object[] kits) {
		this.kits = kits;
	}

	public static synchronized Fabric with(Context context, Object... kits) {
		// Each call replaces the kept kits and starts none of them, unlike Fabric, which
		// initializes the kits it is given.
		singleton = new Fabric(kits);
		return singleton;
	}
}
