/*
 * Builds per-type validator lists from a UI definitions JSON resource and later checks a request's
 * extended attributes against them. init() must run before validateData(): it fills the static
 * validators map (type, then field name, then ordered Validator list) and requiredAttributesMap,
 * which validateData() only reads. Each list starts with a FieldValidator, then a TypeValidator,
 * then optional type-specific validators, and ends with a RequiredValidator; validateData() relies
 * on that first position. Validation errors are collected into one ExtensionException and thrown
 * together, while a pass without errors returns a 200 response whose meta carries the validity
 * flag.
 */
package com.ca.pam.extensions.core.util;

import com.ca.pam.extensions.core.api.exception.ExtensionException;
import com.ca.pam.extensions.core.model.ExtensionResponse;
import com.ca.pam.extensions.core.model.LoggerWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Manages validations of Account and Application data
 *
 */
public class ValidationManager {
	private static LoggerWrapper logger = new LoggerWrapper();
	private static final Logger LOGGER = Logger.getLogger(ValidationManager.class.getName());
	/**
	 * The outer key is "application" or "account" and the inner key is a field name; entries for a
	 * type are replaced when init() runs again.
	 */
	private static Map<String, Map<String, List<Validator>>> validators = new HashMap<String, Map<String, List<Validator>>>();
	/**
	 * Field names marked required, per type; a name marked required in two tabs appears twice.
	 */
	private static Map<String, List<String>> requiredAttributesMap = new HashMap<String, List<String>>();
	/**
	 * After init() this holds the JSON object of the last processed type, since each loop pass
	 * overwrites it.
	 */
	static JSONObject typeObj;

	/**
	 * Creates and maintains a List<Validator> for each field in Application and Account
	 * based on field type.
	 * 
	 * @param uiDefinitions path to ui definitions JSON
	 * @throws IOException When reading the file fails
	 * @throws JSONException In case of UI Definitions validation errors
	 */
	public static void init(String uiDefinitions) throws IOException, JSONException {
		String logMessage = "";
		logMessage = logger.logMessage("Initializing Validation Manager.");
		LOGGER.info(logMessage);

		// A null or empty path fails at once with IllegalArgumentException, while a path that
		// finds no resource also logs a warning first.
		if (uiDefinitions == null || uiDefinitions.isEmpty()) {
			throw new IllegalArgumentException("UI Definitions is not defined");

		} else {

			InputStream inputStream = ValidationManager.class.getResourceAsStream(uiDefinitions);
			if (inputStream == null) {
				logMessage = logger.logMessage("UI Definitions stream is null");
				LOGGER.warning(logMessage);
				throw new IllegalArgumentException("UI Definitions stream is null");
			}
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder responseStrBuilder = new StringBuilder();

			String line;
			// Lines are joined without separators and parsed as one string, so a line break inside
			// a JSON string value is lost.
			while ((line = bufferedReader.readLine()) != null) {
				responseStrBuilder.append(line);
			}

			inputStream.close();
			bufferedReader.close();

			JSONObject jsonObj = new JSONObject(responseStrBuilder.toString());

			Iterator<String> typeKeys = jsonObj.keys();
			List<String> requiredAttributes;
			while (typeKeys.hasNext()) {
				String typeKey = typeKeys.next();

				requiredAttributes = new ArrayList<String>();
				// Only these two exact, case-sensitive keys are turned into validators; other
				// top-level entries such as locale are skipped.
				if (!(typeKey.equals("application") || typeKey.equals("account"))) {
					continue;
				}

				typeObj = (JSONObject) jsonObj.get(typeKey);
				JSONObject uiDefinitionObj = (JSONObject) typeObj.get("uiDefinition");
				// The expected structure is type, then uiDefinition, then tabs[], then fields[]; a
				// missing key makes get throw JSONException and a wrong kind makes the cast throw
				// ClassCastException.
				JSONArray tabsArray = (JSONArray) uiDefinitionObj.get("tabs");
				Map<String, List<Validator>> validatorsMap = new HashMap<String, List<Validator>>();
				for (int i = 0; i < tabsArray.length(); i++) {

					JSONObject tabObj = (JSONObject) tabsArray.get(i);
					JSONArray fieldsArray = (JSONArray) tabObj.get("fields");
					for (int j = 0; j < fieldsArray.length(); j++) {

						List<Validator> validatorsList = new ArrayList<Validator>();
						JSONObject fieldObj = (JSONObject) fieldsArray.get(j);

						String fieldValue = fieldObj.getString("field");
						// The FieldValidator goes first because validateData() calls the first
						// element with the attribute name instead of its value.
						validatorsList.add(new FieldValidator(fieldValue));

						String type = fieldObj.getString("type");
						// An unknown type aborts init() with JSONException; types already finished
						// stay in the static maps, because each type is stored only at the end of
						// its pass.
						if (!TypeValidator.isValidType(type)) {
							logMessage = logger
									.logMessage("Field " + fieldValue + " has invalid field type, " + type);
							LOGGER.warning(logMessage);
							throw new JSONException("Field " + fieldValue + " has invalid field type, " + type);
						}
						validatorsList.add(new TypeValidator(type));

						// Type names are matched case-insensitively, so "number" also gets range
						// checks.
						if (type.equalsIgnoreCase("Number")) {

							int min = 0;
							// A range validator is built only when minValue exists, so maxValue
							// alone is ignored; without maxValue, 0 is passed as the maximum.
							if (fieldObj.has("minValue")) {
								min = fieldObj.getInt("minValue");
								MinMaxValidator minMaxVtor = null;

								if (fieldObj.has("maxValue")) {
									minMaxVtor = new MinMaxValidator(min, fieldObj.getInt("maxValue"));
								} else {
									minMaxVtor = new MinMaxValidator(min, 0);
								}

								// Each default value is run through the validator it must satisfy,
								// so a definition with a default that breaks its rule fails at
								// startup, not at request time.
								if (fieldObj.has("value")) {
									// getInt means a non-numeric default throws JSONException
									// before the comparison.
									String defaultValue = String.valueOf(fieldObj.getInt("value"));
									if (!minMaxVtor.compareData(defaultValue)) {
										logMessage = logger
												.logMessage("Field " + fieldValue + " has invalid default value");
										LOGGER.warning(logMessage);
										throw new JSONException("Field " + fieldValue + " has invalid default value");
									}
								}
								validatorsList.add(minMaxVtor);
							}
						}
						if (type.equalsIgnoreCase("Text")) {
							// maxLength and patternConstraint are checked independently, so a Text
							// field can get zero, one or both validators.
							if (fieldObj.has("maxLength")) {

								TextLengthValidator lenVtor = new TextLengthValidator(fieldObj.getInt("maxLength"));

								if (fieldObj.has("value")) {
									if (!lenVtor.compareData(fieldObj.getString("value"))) {

										logMessage = logger
												.logMessage("Field " + fieldValue + " has invalid default value");
										LOGGER.warning(logMessage);
										throw new JSONException("Field " + fieldValue + " has invalid default value");
									}
								}
								validatorsList.add(lenVtor);
							}

							if (fieldObj.has("patternConstraint")) {
								String constraint = fieldObj.getString("patternConstraint");
								if (!PatternConstraintValidator.isValidPatternConstraint(constraint)) {
									String message = "Invalid pattern constraint, " + constraint
											+ ", specified in UI definitions file";
									logMessage = logger.logMessage(message);
									LOGGER.warning(logMessage);
									throw new JSONException("Invalid pattern constraint, " + constraint
											+ ", specified in UI definitions file");
								}
								PatternConstraintValidator pattConstrVtor = new PatternConstraintValidator(constraint);

								if (fieldObj.has("value")) {
									if (!pattConstrVtor.compareData(fieldObj.getString("value"))) {
										logMessage = logger
												.logMessage("Field " + fieldValue + " has invalid default value");
										LOGGER.warning(logMessage);
										throw new JSONException("Field " + fieldValue + " has invalid default value");
									}
								}
								validatorsList.add(pattConstrVtor);
							}
						}
						if (type.equalsIgnoreCase("Radio")) {
							// Radio and ComboBox fields must list values, because getJSONArray
							// throws JSONException when the key is absent.
							JSONArray radioValues = fieldObj.getJSONArray("values");
							RadioValidator rdVtor = new RadioValidator(radioValues);

							if (fieldObj.has("value")) {
								String defaultValue = fieldObj.getString("value");
								if (!rdVtor.compareData(defaultValue)) {
									logMessage = logger
											.logMessage("Field " + fieldValue + " has invalid default value");
									LOGGER.warning(logMessage);
									throw new JSONException("Field " + fieldValue + " has invalid default value");
								}
							}
							validatorsList.add(rdVtor);
						}
						if (type.equalsIgnoreCase("ComboBox")) {
							JSONArray comboBoxValues = fieldObj.getJSONArray("values");
							ComboBoxValidator cbVtor = new ComboBoxValidator(comboBoxValues);

							if (fieldObj.has("value")) {
								String defaultValue = fieldObj.getString("value");
								if (!cbVtor.compareData(defaultValue)) {
									logMessage = logger
											.logMessage("Field " + fieldValue + " has invalid default value");
									LOGGER.warning(logMessage);
									throw new JSONException("Field " + fieldValue + " has invalid default value");
								}
							}
							validatorsList.add(cbVtor);
						}
						Boolean required;
						// A missing required flag counts as false; RequiredValidator is appended
						// in both cases and is always last in the list.
						if (fieldObj.has("required")) {
							required = fieldObj.getBoolean("required");
							if (required) {
								requiredAttributes.add(fieldValue);
							}
						} else {
							required = false;
						}
						validatorsList.add(new RequiredValidator(required));

						// A field name reused in another tab overwrites the earlier validator
						// list.
						validatorsMap.put(fieldValue, validatorsList);
					}
				}
				requiredAttributesMap.put(typeKey, requiredAttributes);
				validators.put(typeKey, validatorsMap);
			}
		}
	}

	/**
	 * Validates the data in the JSON represented by jsonObj
	 * 
	 * @param validationType Account or Application
	 * @param jsonObj JSON string that must be validated including extended attributes
	 * @return success Response
	 * @throws Exception In case of validation errors
	 */
	public static Response validateData(String validationType, String jsonObj) throws Exception {
		// Creating the HashMap to store the Extended Attributes from JSON Request
		String message = "";
		String logMessage = "";
		Boolean isValid = false;
		Map<String, String> extendedAttributesMap = new HashMap<String, String>();
		// The request must hold an object under the validationType key that contains an
		// extendedAttributes object; otherwise getJSONObject throws JSONException.
		JSONObject jsonObject = new JSONObject(jsonObj);
		ExtensionException exceptionObject = null;
		JSONObject dataObject = jsonObject.getJSONObject(validationType);

		JSONObject extendedAttributesObj = dataObject.getJSONObject("extendedAttributes");

		Iterator<String> attributeKeys = extendedAttributesObj.keys();
		List<String> attributeList = new ArrayList<String>();
		attributeKeys.forEachRemaining(attributeList::add);
		Map<String, List<Validator>> validatorsMap = validators.get(validationType);
		List<String> requiredAttributes = requiredAttributesMap.get(validationType);
		// With no attributes, each required name becomes a PAM-EF-0004 error; the first creates
		// the exception and later ones are appended to it.
		if (attributeList.size() == 0) {
			if (requiredAttributes.size() != 0) {
				for (int i = 0; i < requiredAttributes.size(); i++) {
					if (exceptionObject != null) {
						exceptionObject.addErrorCode("PAM-EF-0004",
								requiredAttributes.get(i));
					} else {
						exceptionObject = new ExtensionException("PAM-EF-0004", Response.Status.OK,
								isValid, requiredAttributes.get(i));
					}
				}
			} else {
				// This is the only case where isValid becomes true without running a validator: no
				// attributes were sent and none are required.
				isValid = true;

			}
		} else {
			for (int i = 0; i < attributeList.size(); i++) {
				String attributeName = attributeList.get(i);
				// A JSON null is kept as a null map value, and other values are taken as strings
				// through getString.
				if (extendedAttributesObj.isNull(attributeName)) {
					extendedAttributesMap.put(attributeName, null);
				} else {
					extendedAttributesMap.put(attributeName, extendedAttributesObj.getString(attributeName));
				}
			}
			message = "Checking that the " + validationType + " data is correct";
			logMessage = logger.logMessage(message);
			LOGGER.info(logMessage);
			for (int i = 0; i < attributeList.size(); i++) {
				String key = attributeList.get(i);
				// For example, with host required and attributes {"extra":"x"} where extra is not
				// a defined field, extra records PAM-EF-0014 and host later adds PAM-EF-0004 to
				// the same exception.
				if (validatorsMap.containsKey(key)) {
					List<Validator> validators = validatorsMap.get(key);

					// The first validator is checked against the attribute name; if it returns
					// false, the value is not checked and no error is recorded for that attribute.
					if (validators.stream().findFirst().get().compareData(key)) {

						for (int j = 1; j < validators.size(); j++) {
							// The remaining validators check the value in list order, and each
							// failure adds a PAM-EF-0001 entry with that validator's name, the key
							// and the value, so one attribute can produce several errors.
							if (validators.get(j).compareData(extendedAttributesMap.get(key))) {

								isValid = true;
							} else {
								if (exceptionObject != null) {
									exceptionObject.addErrorCode("PAM-EF-0001",
											validators.get(j).getName(), key,
													extendedAttributesMap.get(key));
								} else {
									isValid = false;
									exceptionObject = new ExtensionException("PAM-EF-0001",
											Response.Status.OK, isValid,
											validators.get(j).getName(), key,
													extendedAttributesMap.get(key));
								}
							}
						}
					}
				} else {
					if (exceptionObject != null) {
						exceptionObject.addErrorCode("PAM-EF-0014", key);
					} else {
						isValid = false;
						exceptionObject = new ExtensionException("PAM-EF-0014", Response.Status.OK,
								isValid, key);
					}
				}
			}
			// Required fields that were not sent add PAM-EF-0004 only after all sent attributes
			// have been checked.
			for (int i = 0; i < requiredAttributes.size(); i++) {
				if (!attributeList.contains(requiredAttributes.get(i))) {
					if (exceptionObject != null) {
						exceptionObject.addErrorCode("PAM-EF-0004",
								requiredAttributes.get(i));
					} else {
						isValid = false;
						exceptionObject = new ExtensionException("PAM-EF-0004", Response.Status.OK,
								isValid, requiredAttributes.get(i));
					}
				}
			}
		}
		// Any collected error aborts with the single exception, so isValid reaches the response
		// only when no error was recorded.
		if (exceptionObject != null) {
			throw exceptionObject;
		}
		logMessage = logger.logMessage("Extended attributes data validated");
		LOGGER.info(logMessage);

		ExtensionResponse builder = new ExtensionResponse();
		// When attributes were sent, isValid is true here once at least one value validator
		// passed, and it stays false if every attribute's first validator returned false.
		builder.setMeta(builder.new MetaData(isValid));
		return Response.status(Response.Status.OK).entity(builder).build();
	}

}
