/*
 * Checks that ConnectorJSONUtil.getTargetAccountFromJSON turns a request body into a TargetAccount
 * with its application, server, extended attributes and named master accounts, and that each
 * malformed body raises an ExtensionException whose first error is PAM-EF-0012. Before each test,
 * setUp loads the core message bundle and fixes the request locale to US, so errors raised while
 * parsing are resolved the same way every time.
 */
package com.ca.pam.extensions.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ca.pam.extensions.core.api.exception.ExtensionException;
import com.ca.pam.extensions.core.util.Messages;
import com.ca.pam.extensions.core.util.RequestContextHolder;

import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConnectorJSONUtilTest {

	private static final String APPLICATION = "{\"name\":\"unixApp\",\"type\":\"unixII\","
			+ "\"extendedAttributes\":{\"protocol\":\"ssh\"},"
			+ "\"targetServer\":{\"hostName\":\"db1.example.test\",\"ipaddress\":\"192.0.2.10\",\"deviceName\":\"db1\"}}";

	private static String account(String userName) {
		return "{\"userName\":\"" + userName + "\",\"password\":\"pw-" + userName + "\",\"application\":" + APPLICATION + "}";
	}

	@BeforeEach
	void setUp() {
		Messages.init("extension_messages");
		RequestContextHolder.getRequestContext().setRequestLocale(Locale.US);
	}

	@Test
	void buildsTheAccountWithApplicationServerAndMasterAccounts() {
		// privileged and cacheDuration are sent as the strings "TRUE" and "30", and oldPassword
		// sits at the top level beside "account"; the assertions below expect a boolean true, the
		// int 30 and the old password all on the returned account.
		String request = "{\"account\":{\"userName\":\"root\",\"password\":\"secret\",\"privileged\":\"TRUE\","
				+ "\"cacheDuration\":\"30\",\"extendedAttributes\":{\"port\":\"22\"},\"application\":" + APPLICATION + "},"
				+ "\"oldPassword\":\"old\","
				+ "\"masterAccounts\":{\"loginAccount\":" + account("admin") + ",\"otherAccount\":" + account("ops") + "}}";

		TargetAccount account = ConnectorJSONUtil.getTargetAccountFromJSON(request);

		assertEquals("root", account.getUserName());
		assertEquals("old", account.getOldPassword());
		assertTrue(account.isPrivileged());
		assertEquals(30, account.getCacheDuration());
		assertEquals("22", account.getExtendedAttribute("port"));
		TargetApplication application = account.getTargetApplication();
		assertEquals("unixApp", application.getName());
		assertEquals("unixII", application.getType());
		assertEquals("ssh", application.getExtendedAttribute("protocol"));
		assertEquals("db1.example.test", application.getTargetServer().getHostName());
		assertEquals("192.0.2.10", application.getTargetServer().getIpaddress());
		assertEquals("db1", application.getTargetServer().getDeviceName());
		// Two keys under masterAccounts give two entries, each looked up by its key name rather
		// than by position.
		assertEquals(2, account.getMasterAccounts().size());
		assertEquals("admin", account.getMasterAccount("loginAccount").getUserName());
		assertEquals("pw-ops", account.getMasterAccount("otherAccount").getPassword());
		assertEquals("db1", account.getMasterAccount("otherAccount").getAsTargetAccount()
				.getTargetApplication().getTargetServer().getDeviceName());
	}

	@Test
	void malformedRequestsEndInEf0012() {
		// Covers three kinds of failure: a body with no "account" key, text that is not JSON at
		// all, and an application with no targetServer object.
		String[] requests = { "{\"nope\":1}", "not json",
				"{\"account\":{\"userName\":\"root\",\"application\":{\"name\":\"noServer\"}}}" };
		for (String request : requests) {
			ExtensionException e = assertThrows(ExtensionException.class,
					() -> ConnectorJSONUtil.getTargetAccountFromJSON(request));
			// Only the first error's code is compared, so additional errors would not fail this
			// test.
			assertEquals("PAM-EF-0012", e.getErrors().get(0).getErrorCode());
		}
	}
}
