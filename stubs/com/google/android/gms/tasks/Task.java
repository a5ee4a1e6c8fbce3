// Stand-in for the Google Play services task type: a task that has already finished with its result.
package com.google.android.gms.tasks;

public class Task<TResult> {
	private final TResult result;

	public Task(TResult result) {
		this.result = result;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		// Calls the listener at once on this thread, where Play services posts it to the main
		// thread.
		listener.onSuccess(result);
		return this;
	}
}
