/*
 * Called on the main thread by Request.notifyListener, with the event and the request itself.
 */
package com.bellerel.bystage.http;

import com.bellerel.bystage.enums.Event;

/**
 * Receives the outcome of a request.
 */
public interface ReqListener {
	void onUpdate(Event event, Request req);
}
