/*
 * Callback pair that signals success or failure without carrying any data.
 */
package com.telvidor.aqu.listeners;

public interface StatusListener {
	void onSuccess();
	void onFail();
}
