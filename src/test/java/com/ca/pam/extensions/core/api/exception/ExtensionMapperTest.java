/*
 * Exercises ExtensionMapper.toResponse, which turns an ExtensionException into an envelope with
 * _meta._success and an _errors list, sent as JSON or, when the request context asks for it, as
 * encrypted text. setUp loads both the core and the test-connector message bundles with a US
 * locale, and tearDown clears the thread's request context so the encryption flag and key set by
 * one test do not carry into the next.
 */
package com.ca.pam.extensions.core.api.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ca.pam.extensions.core.util.Messages;
import com.ca.pam.extensions.core.util.RequestContext;
import com.ca.pam.extensions.core.util.RequestContextHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExtensionMapperTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@BeforeEach
	void setUp() {
		Messages.init("extension_messages");
		Messages.initTC("testconnector_messages");
		RequestContextHolder.getRequestContext().setRequestLocale(Locale.US);
	}

	@AfterEach
	void tearDown() {
		RequestContextHolder.clear();
	}

	/**
	 * Asserts the JSON media type first, then turns the entity into a Jackson tree so each test
	 * can read fields by JSON pointer.
	 */
	private JsonNode envelope(ExtensionException e) {
		Response response = new ExtensionMapper().toResponse(e);
		assertEquals(MediaType.APPLICATION_JSON_TYPE, response.getMediaType());
		return mapper.valueToTree(response.getEntity());
	}

	@Test
	void failureEnvelopeCarriesEachErrorFromBothBundles() {
		// The core code's message comes from the core bundle, while TC-0001 comes from the
		// connector bundle with "db1" filled into its text, so one envelope mixes both bundles in
		// the order the codes were added.
		ExtensionException e = new ExtensionException("PAM-EF-0012", false);
		e.addErrorCode("TC-0001", "db1");

		JsonNode json = envelope(e);

		assertEquals("false", json.at("/_meta/_success").asText());
		assertEquals("PAM-EF-0012", json.at("/_errors/0/errorCode").asText());
		assertEquals("The request JSON is invalid.", json.at("/_errors/0/errorMessage").asText());
		assertEquals("The connector could not reach db1.", json.at("/_errors/1/errorMessage").asText());
	}

	@Test
	void successWithErrorsReadsPartial() {
		assertEquals("partial", envelope(new ExtensionException("PAM-EF-0007", true)).at("/_meta/_success").asText());
	}

	@Test
	void encryptedEnvelopeIsThePlainOneUnderTheKey() throws Exception {
		ExtensionException e = new ExtensionException("PAM-EF-0012", Response.Status.BAD_REQUEST, false);
		// The plain envelope is captured before the context asks for encryption, so it is the
		// reference the decrypted text must equal exactly.
		String plain = mapper.writeValueAsString(new ExtensionMapper().toResponse(e).getEntity());
		// Sixteen ASCII bytes make a 128-bit AES key.
		byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		RequestContext context = RequestContextHolder.getRequestContext();
		context.setEncryptResponse(true);
		context.setContentEncryptionKey(key);

		Response response = new ExtensionMapper().toResponse(e);

		// The status given to the exception is kept when encrypting, but the body becomes
		// text/plain rather than JSON.
		assertEquals(400, response.getStatus());
		assertEquals(MediaType.TEXT_PLAIN_TYPE, response.getMediaType());
		// The Base64 payload is a 12-byte IV followed by the GCM cipher text with its 128-bit tag,
		// so the first 12 bytes are the IV and the remainder is decrypted with the same key.
		byte[] payload = Base64.getDecoder().decode((String) response.getEntity());
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
				new GCMParameterSpec(128, Arrays.copyOfRange(payload, 0, 12)));
		String decrypted = new String(cipher.doFinal(payload, 12, payload.length - 12), StandardCharsets.UTF_8);
		assertEquals(plain, decrypted);
		assertEquals("The request JSON is invalid.", mapper.readTree(decrypted).at("/_errors/0/errorMessage").asText());
	}
}
