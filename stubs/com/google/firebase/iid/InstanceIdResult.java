// Stand-in for the Firebase Instance ID result: carries the install's token.
package com.google.firebase.iid;

public final class InstanceIdResult {
	private final String token;

	InstanceIdResult(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
