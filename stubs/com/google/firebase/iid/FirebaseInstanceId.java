// Stand-in for Firebase Instance ID, which needs Google Play services: hands out a token made once
// per install and kept in the application's SharedPreferences.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseInstanceId {
	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	private FirebaseInstanceId() {
	}

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	public synchronized Task<InstanceIdResult> getInstanceId() {
		SharedPreferences prefs = ActivityThread.currentApplication()
				.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			// A local random UUID here, where Firebase gets the token from its servers.
			token = UUID.randomUUID().toString();
			prefs.edit().putString("token", token).apply();
		}
		return new Task<>(new InstanceIdResult(token));
	}
}
