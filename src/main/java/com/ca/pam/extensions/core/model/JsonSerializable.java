/*
 * Lets a model object build its own Jettison JSON form.
 */
package com.ca.pam.extensions.core.model;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public interface JsonSerializable {
	
	JSONObject toJson() throws JSONException;

}
