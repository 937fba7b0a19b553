/*
 * Loads a classpath JSON resource into a static map from type name to JSON tree, and serves one
 * entry as a REST response. init() must run first: it replaces uiDefinitionMap when parsing
 * succeeds, and getUIDefinition and getUIDefinitionString only read that map. getUIDefinition
 * binds the chosen entry to Application or Account, adds the shared "locale" entry as nested
 * string maps, and wraps the result in an ExtensionResponse.
 */
package com.ca.pam.extensions.core.util;

import com.ca.pam.extensions.core.Account;
import com.ca.pam.extensions.core.Application;
import com.ca.pam.extensions.core.Locale;
import com.ca.pam.extensions.core.UIDefinitionResponse;
import com.ca.pam.extensions.core.api.exception.ExtensionException;
import com.ca.pam.extensions.core.model.ExtensionResponse;
import com.ca.pam.extensions.core.model.LoggerWrapper;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Manages the UI Definition JSON.
 *
 */
public class UIDefinitionManager {

	private static LoggerWrapper logger = new LoggerWrapper();
	private static final Logger LOGGER = Logger.getLogger(UIDefinitionManager.class.getName());
	/**
	 * Shared static state whose keys are top-level names in uiDefinitions.json and whose values
	 * are their JSON trees; it is empty until init() parses the resource.
	 */
	private static Map<String, JsonNode> uiDefinitionMap = new HashMap<String, JsonNode>();

	/**
	 * Initializing the UI definitions map.
	 */
	public static void init() {

		String logMessage = "";
		logMessage = logger.logMessage("Initializing UI Definitions Manager.");
		LOGGER.info(logMessage);

		// A missing resource only logs a warning and returns, which leaves the map as it was.
		InputStream uiDefinitionsStream = UIDefinitionManager.class.getResourceAsStream("/uiDefinitions.json");
		if (uiDefinitionsStream == null) {
			logMessage = logger.logMessage("UI Definitions stream is null");
			LOGGER.warning(logMessage);
			return;
		}

		ObjectMapper objectMapper = new ObjectMapper();
		TypeReference<HashMap<String, JsonNode>> typeRef = new TypeReference<HashMap<String, JsonNode>>() {
		};
		// Parse and read errors are only logged, so init() returns normally. The map then keeps
		// its previous value, which is empty on the first call, so every type answers PAM-EF-0011.
		try {
			uiDefinitionMap = objectMapper.readValue(uiDefinitionsStream, typeRef);
			if (uiDefinitionMap == null || uiDefinitionMap.isEmpty()) {

				logMessage = logger.logMessage("Initializing UI Definitions map failed.");
				LOGGER.severe(logMessage);
			} else {
				// Each entry is printed to standard output as key : JSON text, not through the
				// logger.
				uiDefinitionMap.forEach((key, value) -> System.out.println(key + " : " + value.toString()));
			}
		} catch (JsonParseException exception) {
			LOGGER.severe("JSON Parse Exception: " + exception);
		} catch (JsonMappingException exception) {
			LOGGER.severe("JSON Mapping Exception: " + exception);
		} catch (IOException exception) {
			LOGGER.severe("Exception: " + exception);
		}
	}

	/**
	 * Returns the UI Definition JSON.
	 * 
	 * @param uiDefinitionType Application or Account.
	 * @return UI Definition JSON.
	 * @throws JSONException Exception.
	 * @throws IOException Exception.
	 */
	public static Response getUIDefinition(String uiDefinitionType) throws JSONException, IOException {

		Boolean success = false;
		ObjectMapper mapper = new ObjectMapper();
		UIDefinitionResponse uiDefinition = new UIDefinitionResponse();
		Map<String, Map<String, String>> localeMap = new HashMap<String, Map<String, String>>();

		// A type absent from the map gives null here, which leads to the PAM-EF-0011 exception at
		// the end.
		JsonNode uiDefinitionNode = uiDefinitionMap.get(uiDefinitionType);
		String uiDefinitions = uiDefinitionNode != null ? uiDefinitionNode.toString() : null;
		if (uiDefinitions != null) {
			success = true;
			// Only "application", in any letter case, is bound to Application, and every other key
			// present is bound to Account; binding failures surface as IOException from readValue.
			if (uiDefinitionType.equalsIgnoreCase("application")) {
				Application app = mapper.readValue(uiDefinitions, Application.class);
				uiDefinition.setApplication(app);
			} else {
				Account account = mapper.readValue(uiDefinitions, Account.class);
				uiDefinition.setAccount(account);
			}

			// The locale entry is expected as an object of objects, so for {"en":{"name":"Name"}}
			// the loop builds localeMap {en={name=Name}}. A value that is not an object makes
			// getJSONObject throw JSONException.
			if (uiDefinitionMap.containsKey("locale")) {
				String uiDefinitionLocale = uiDefinitionMap.get("locale").toString();

				JSONObject jsonObj = new JSONObject(uiDefinitionLocale);
				Iterator<String> keys = jsonObj.keys();

				while (keys.hasNext()) {
					String key = keys.next();
					JSONObject localeFields = jsonObj.getJSONObject(key);
					Iterator<String> localeLabelKeys = localeFields.keys();
					Map<String, String> localeMapFields = new HashMap<String, String>();

					while (localeLabelKeys.hasNext()) {
						String labelKey = localeLabelKeys.next();
						// Label values are stored through toString, so a number 5 becomes "5".
						localeMapFields.put(labelKey, localeFields.get(labelKey).toString());
					}
					localeMap.put(key, localeMapFields);
				}
				Locale locale = new Locale();
				locale.setLocaleMap(localeMap);

				uiDefinition.setLocale(locale);
			}

			ExtensionResponse builder = new ExtensionResponse();
			// success is always true here, since this branch runs only when the entry exists.
			builder.setMeta(builder.new MetaData(success));
			builder.setData(uiDefinition);

			return Response.status(Response.Status.OK).entity(builder).type("application/json").build();
		}
		// The missing type is reported with status OK and success false.
		throw new ExtensionException("PAM-EF-0011", Response.Status.OK, success);
	}

	/**
	 * Returns UI definition JSON string.
	 * 
	 * @param uiDefinitionType Application or Account.
	 * @return Application or Account UI definition.
	 */
	public static String getUIDefinitionString(String uiDefinitionType) {
		// The type must be a key loaded by init(); otherwise get returns null and toString throws
		// NullPointerException.
		return uiDefinitionMap.get(uiDefinitionType).toString();
	}

}
