/*
 * Stand-in for the analytics SDK's event model: an event that checks itself and writes itself as
 * JSON.
 */
package com.analytics.agent.model;

import org.json.JSONObject;

public interface JsonEvent {
	boolean isValid();

	void writeTo(JSONObject json);
}
