/*
 * Turns request JSON text into TargetAccount, TargetApplication, TargetServer and MasterAccount
 * objects with Jettison. An account is built by getAccountFromJSON, which wraps its "application"
 * object in a new JSON string for getTargetApplicationFromJSON, which in turn wraps "targetServer"
 * for getTargetServerFromJSON. Master accounts are read from the same top-level text and each goes
 * through getAccountFromJSON. Any failure in the public parsers is logged and rethrown as
 * ExtensionException "PAM-EF-0012".
 */
package com.ca.pam.extensions.core;

import com.ca.pam.extensions.core.api.exception.ExtensionException;
import com.ca.pam.extensions.core.util.UIDefinitionManager;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public class ConnectorJSONUtil {
	private static final Logger LOGGER = Logger.getLogger(ConnectorJSONUtil.class.getName());

	private ConnectorJSONUtil() {

	}

	/**
	 * Needs a top-level "account" object; oldPassword and oldUserName come from the top level, not
	 * from inside "account".
	 */
	public static TargetAccount getTargetAccountFromJSON(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject targetAccountJSON = null;
			TargetAccount targetAccount = null;
			targetAccountJSON = jsonObj.optJSONObject("account");

			if (targetAccountJSON == null) {
				LOGGER.log(Level.SEVERE, "Target account details is missing from request.");
				// This throw is caught by the handler below, so it is logged a second time and
				// rethrown with the same code.
				throw new ExtensionException("PAM-EF-0012", false);
			}

			targetAccount = getAccountFromJSON(targetAccountJSON);
			targetAccount.setOldPassword(jsonObj.optString("oldPassword"));
			targetAccount.setOldUserName(jsonObj.optString("oldUserName"));

			// The whole request text is parsed again; a null result leaves the account's default
			// empty master map in place.
			Map<String, MasterAccount> masterAccounts = getMasterAccountsFromJSON(json);
			if (masterAccounts != null) {
				targetAccount.setMasterAccounts(masterAccounts);
			}

			return targetAccount;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to parse reqeust: ", e);
			throw new ExtensionException("PAM-EF-0012", false);
		}
	}

	/**
	 * Fails unless an "application" object containing a "targetServer" object is present, because
	 * the server parse below has nothing to read otherwise.
	 */
	public static TargetApplication getTargetApplicationFromJSON(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject targetApplicationJSON = null;
			JSONObject appExtendedAttributes = null;
			TargetApplication targetApplication = new TargetApplication();

			targetApplicationJSON = jsonObj.optJSONObject("application");
			if (targetApplicationJSON == null) {
				LOGGER.log(Level.SEVERE, "Target application details missing from request.");
				throw new ExtensionException("PAM-EF-0012", false);
			}
			// The casts mean a non-string name or type throws ClassCastException, which becomes
			// PAM-EF-0012.
			targetApplication.setName((String) targetApplicationJSON.opt("name"));
			targetApplication.setType((String) targetApplicationJSON.opt("type"));

			// Each value goes in as its optString form, so a number such as 22 is stored as "22".
			appExtendedAttributes = (JSONObject) targetApplicationJSON.opt("extendedAttributes");
			if (appExtendedAttributes != null) {
				Iterator<String> keys = appExtendedAttributes.keys();
				String key = null;

				while (keys.hasNext()) {
					key = keys.next();
					targetApplication.setExtendedAttribute(key, appExtendedAttributes.optString(key));
				}
			}
			// The server object is wrapped under "targetServer" because getTargetServerFromJSON
			// only reads that key.
			JSONObject targetServerJSON = new JSONObject();
			targetServerJSON.put("targetServer", targetApplicationJSON.optJSONObject("targetServer"));
			targetApplication.setTargetServer(getTargetServerFromJSON(targetServerJSON.toString()));

			return targetApplication;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to parse reqeust: ", e);
			throw new ExtensionException("PAM-EF-0012", false);
		}
	}

	public static TargetServer getTargetServerFromJSON(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject targetServerJSON = jsonObj.optJSONObject("targetServer");

			TargetServer targetServer = new TargetServer();
			// A missing "targetServer" leaves this reference null, and the resulting
			// NullPointerException becomes PAM-EF-0012.
			targetServer.setHostName(targetServerJSON.optString("hostName"));
			targetServer.setIpaddress(targetServerJSON.optString("ipaddress"));
			targetServer.setDeviceName(targetServerJSON.optString("deviceName"));

			return targetServer;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to parse reqeust: ", e);
			throw new ExtensionException("PAM-EF-0012", false);
		}
	}

	/**
	 * Returns null when "masterAccounts" is absent or an empty object, since the map is only
	 * created once a first entry is read.
	 */
	public static Map<String, MasterAccount> getMasterAccountsFromJSON(String json) {
		Map<String, MasterAccount> masterAccounts = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject masterAccountsJSON = jsonObj.optJSONObject("masterAccounts");
			if (masterAccountsJSON != null) {
				Iterator<String> keys = masterAccountsJSON.keys();
				String masterAccountFieldName = null;
				JSONObject masterAccountJson = null;
				MasterAccount masterAcc;
				while (keys.hasNext()) {
					masterAccountFieldName = keys.next();
					// Each key becomes the field name, so {"loginAccount":{...}} gives a
					// MasterAccount named "loginAccount"; a value that is not an object throws.
					masterAccountJson = masterAccountsJSON.getJSONObject(masterAccountFieldName);
					masterAcc = new MasterAccount(masterAccountFieldName);
					masterAcc.setMasterAccount(getAccountFromJSON(masterAccountJson));
					if (masterAccounts == null) {
						masterAccounts = new HashMap<String, MasterAccount>();
					}
					if (masterAcc != null) {
						masterAccounts.put(masterAccountFieldName, masterAcc);
					}
				}
			} else {
				LOGGER.log(Level.FINE, "No Master account details in request.");
			}
			return masterAccounts;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to parse reqeust: ", e);
			throw new ExtensionException("PAM-EF-0012", false);
		}
	}

	/**
	 * A null account is rejected; every account, master accounts included, must carry an
	 * application with a target server, or the nested parse throws.
	 */
	private static TargetAccount getAccountFromJSON(JSONObject accountJSON) {
		TargetAccount targetAccount = new TargetAccount();
		if (accountJSON != null) {
			try {
				JSONObject targetApplicationJSON = null;
				JSONObject accExtendedAttributes = null;
				targetAccount.setUserName(accountJSON.optString("userName"));
				targetAccount.setPassword(accountJSON.optString("password"));
				targetAccount.setAccessType(accountJSON.optString("accessType"));

				// Flags are set only for the text "true" in any case, so a missing or other value
				// keeps false.
				if ("true".equalsIgnoreCase(accountJSON.optString("privileged"))) {
					targetAccount.setPrivileged(true);
				}

				if ("true".equalsIgnoreCase(accountJSON.optString("cacheAllow"))) {
					targetAccount.setCacheAllow(true);
				}
				// An empty string from a missing key fails parsing and leaves the int at 0, while
				// "30" sets 30.
				try {
					targetAccount.setCacheDuration(Integer.parseInt(accountJSON.optString("cacheDuration")));

				} catch (NumberFormatException e) {
					// a missing or non-numeric cacheDuration keeps the default
				}
				targetAccount.setCacheBehavior(accountJSON.optString("cacheBehavior"));
				if ("true".equalsIgnoreCase(accountJSON.optString("synchronize"))) {
					targetAccount.setSynchronize(true);
				}

				accExtendedAttributes = accountJSON.optJSONObject("extendedAttributes");
				if (accExtendedAttributes != null) {
					Iterator<String> keys = accExtendedAttributes.keys();
					String key = null;

					while (keys.hasNext()) {
						key = keys.next();
						targetAccount.setExtendedAttribute(key, accExtendedAttributes.optString(key));
					}
				}

				targetApplicationJSON = new JSONObject();
				targetApplicationJSON.put("application", accountJSON.optJSONObject("application"));
				targetAccount.setTargetApplication(getTargetApplicationFromJSON(targetApplicationJSON.toString()));

				return targetAccount;
			} catch (Exception e) {
				// Also catches the ExtensionException thrown by the nested application parse,
				// rethrowing it with the same code and no log entry.
				throw new ExtensionException("PAM-EF-0012", false);
			}
		} else {
			LOGGER.log(Level.SEVERE, "Target account details is missing from request.");
			throw new ExtensionException("PAM-EF-0012", false);
		}
	}

	/**
	 * Reads the account UI definition, walks every field of every tab, and collects the field
	 * names whose type is exactly "TARGETACCOUNT", in tab and field order.
	 */
	private static List<String> getMasterAccountField() throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		Account account = mapper.readValue(UIDefinitionManager.getUIDefinitionString("account"),
				Account.class);
		List<String> masterAccFieldList = new ArrayList<String>();
		for (Tab tab : account.getuiDefinition().gettabs()) {

			for (FieldObject field : tab.getfields()) {
				String fieldType = field.gettype();
				if ("TARGETACCOUNT".equals(fieldType)) {
					masterAccFieldList.add(field.getfield());
				}
			}
		}
		return masterAccFieldList;
	}
}
