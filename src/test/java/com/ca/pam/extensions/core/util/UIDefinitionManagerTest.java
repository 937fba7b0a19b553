/*
 * Checks UIDefinitionManager.getUIDefinition after init: a known type answers 200 with the
 * definition under _data.<type>.uiDefinition and its labels under _data.locale, while an unknown
 * type raises PAM-EF-0011 with its US message.
 */
package com.ca.pam.extensions.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ca.pam.extensions.core.api.exception.ExtensionException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Locale;

import javax.ws.rs.core.Response;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UIDefinitionManagerTest {

	@BeforeEach
	void setUp() {
		Messages.init("extension_messages");
		RequestContextHolder.getRequestContext().setRequestLocale(Locale.US);
		UIDefinitionManager.init();
	}

	@Test
	void answersTheDefinitionWithItsOptionsAndLocale() throws Exception {
		Response response = UIDefinitionManager.getUIDefinition("account");
		JsonNode json = new ObjectMapper().valueToTree(response.getEntity());

		assertEquals(200, response.getStatus());
		assertEquals("true", json.at("/_meta/_success").asText());
		// The first tab's second field is a RADIO whose options serialise as label/value pairs,
		// e.g. label "SSH" first and value "telnet" second.
		JsonNode radio = json.at("/_data/account/uiDefinition/tabs/0/fields/1");
		assertEquals("RADIO", radio.get("type").asText());
		assertEquals("SSH", radio.at("/values/0/label").asText());
		assertEquals("telnet", radio.at("/values/1/value").asText());
		// JSON pointer segments split only on "/", so "port.label" is read as one field name
		// inside the "en" object.
		assertEquals("Port", json.at("/_data/locale/en/port.label").asText());
	}

	@Test
	void unknownTypeEndsInEf0011() {
		ExtensionException e = assertThrows(ExtensionException.class,
				() -> UIDefinitionManager.getUIDefinition("device"));
		assertEquals("PAM-EF-0011", e.getErrors().get(0).getErrorCode());
		assertEquals("The connector UI definitions do not exist.", e.getErrors().get(0).getErrorMessage());
	}
}
