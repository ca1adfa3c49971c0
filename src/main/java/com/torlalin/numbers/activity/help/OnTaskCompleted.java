/*
 * Callbacks through which Webservices.getData reports a parsed JSON reply or a failure.
 */
package com.torlalin.numbers.activity.help;

import org.json.JSONObject;

public interface OnTaskCompleted {
	
	public void onSuccessWebservice(JSONObject result,String url);
	public void onFailureWebservice(boolean status);

}
