/*
 * Checks ValidationManager.validateData against the definitions that init loads from
 * /uiDefinitions.json: valid extended attributes give 200 with _success "true", and otherwise
 * every failure is gathered into one ExtensionException rather than stopping at the first. Each
 * test reloads the definitions and the bundle with a US locale.
 */
package com.ca.pam.extensions.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ca.pam.extensions.core.api.exception.ExtensionError;
import com.ca.pam.extensions.core.api.exception.ExtensionException;
import com.ca.pam.extensions.core.model.ExtensionResponse;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.codehaus.jettison.json.JSONException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ValidationManagerTest {

	@BeforeEach
	void setUp() throws Exception {
		Messages.init("extension_messages");
		RequestContextHolder.getRequestContext().setRequestLocale(Locale.US);
		ValidationManager.init("/uiDefinitions.json");
	}

	@Test
	void validAttributesPass() throws Exception {
		// Port in range, protocol among the radio options and the required domain present, so no
		// validator fails.
		Response response = ValidationManager.validateData("account",
				"{\"account\":{\"extendedAttributes\":{\"port\":\"22\",\"protocol\":\"telnet\",\"domain\":\"corp\"}}}");
		assertEquals(200, response.getStatus());
		ExtensionResponse.MetaData meta = (ExtensionResponse.MetaData) ((ExtensionResponse) response.getEntity()).get_meta();
		assertEquals("true", meta.get_success());
	}

	@Test
	void everyFailureIsCollectedInOneException() {
		// Four faults at once: port out of range, protocol outside the options, an undefined
		// colour and a missing required domain; the results are compared as a set, so their order
		// does not matter.
		ExtensionException e = assertThrows(ExtensionException.class, () -> ValidationManager.validateData("account",
				"{\"account\":{\"extendedAttributes\":{\"port\":\"70000\",\"protocol\":\"ftp\",\"colour\":\"red\"}}}"));

		Set<String> messages = new HashSet<String>();
		for (ExtensionError error : e.getErrors()) {
			messages.add(error.getErrorCode() + " " + error.getErrorMessage());
		}
		Set<String> expected = new HashSet<String>();
		expected.add("PAM-EF-0001 Validation by MinMaxValidator failed for attribute port with value 70000.");
		expected.add("PAM-EF-0001 Validation by RadioValidator failed for attribute protocol with value ftp.");
		expected.add("PAM-EF-0014 The attribute colour is not defined.");
		expected.add("PAM-EF-0004 The required attribute domain is missing.");
		assertEquals(expected, messages);
		assertFalse(e.isSuccess());
	}

	@Test
	void aJsonNullIsAMissingValue() {
		// A domain present as JSON null is reported by RequiredValidator rather than as missing
		// (PAM-EF-0004), and the null sudo adds no error, so exactly one error results.
		ExtensionException e = assertThrows(ExtensionException.class, () -> ValidationManager.validateData("account",
				"{\"account\":{\"extendedAttributes\":{\"port\":\"22\",\"domain\":null,\"sudo\":null}}}"));
		assertEquals(1, e.getErrors().size());
		assertEquals("Validation by RequiredValidator failed for attribute domain with value null.",
				e.getErrors().get(0).getErrorMessage());
	}

	@Test
	void noAttributesReportsEachRequiredOne() {
		// An empty attribute object yields two errors; this test relies on their order, expecting
		// PAM-EF-0004 second, and leaves the first one's code unchecked.
		ExtensionException e = assertThrows(ExtensionException.class,
				() -> ValidationManager.validateData("account", "{\"account\":{\"extendedAttributes\":{}}}"));
		assertEquals(2, e.getErrors().size());
		assertEquals("PAM-EF-0004", e.getErrors().get(1).getErrorCode());
	}

	@Test
	void badDefaultValueInTheDefinitionFailsTheLoad() {
		// A bad default value in a definition makes init throw JSONException, so the fault
		// surfaces when definitions load rather than during later validation.
		assertThrows(JSONException.class, () -> ValidationManager.init("/badUiDefinitions.json"));
	}
}
