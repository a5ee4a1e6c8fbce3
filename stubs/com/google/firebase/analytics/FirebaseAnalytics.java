// Stand-in for Firebase Analytics, which needs Google Play services and Google's servers:
// keeps the screens and events it is told in memory.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	private final List<String> screens = new ArrayList<>();
	private final List<Pair<String, Bundle>> events = new ArrayList<>();

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		screens.add(screenName);
	}

	public synchronized void logEvent(String name, Bundle params) {
		// Events stay in memory and are never sent, unlike Firebase Analytics, which uploads them.
		events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
	}
}
