/*
 * Runs a Jetty connector wired as its web.xml would be, with the listener, the filter and
 * PAMServletContainer, against a local HTTP server that plays the registry at the URL in the test
 * extensions.properties and records every call it receives. The tests check that starting the
 * servlet POSTs the connector's registration, that a request reaches a resource whose request
 * context holds the X-Request-ID, the Accept-Language locale and the context display name, that
 * stopping sends HEAD then DELETE, and that a refused registration makes startup fail.
 */
package com.ca.pam.extensions.core.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ca.pam.extensions.core.util.RequestContext;
import com.ca.pam.extensions.core.util.RequestContextHolder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.codehaus.jettison.json.JSONObject;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ServerProperties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Joins the listener, the filter and PAMServletContainer as a connector's web.xml does, against
 * a registry started here on the port that the test extensions.properties names.
 */
class PAMServletContainerTest {

	/**
	 * Echoes three fields of the thread's RequestContext joined by "|", so one response shows what
	 * the filter set, e.g. "req-42|fr_CA|TestConnector".
	 */
	@Path("context")
	public static class ContextResource {
		@GET
		@Produces(MediaType.TEXT_PLAIN)
		public String context() {
			RequestContext context = RequestContextHolder.getRequestContext();
			return context.getRequestID() + "|" + context.getRequestLocale() + "|" + context.getContextName();
		}
	}

	/**
	 * The registry handler runs on the HttpServer's own thread while the test thread reads these,
	 * hence a copy-on-write list and a volatile field.
	 */
	private final List<String> calls = new CopyOnWriteArrayList<String>();
	private volatile String registered;
	/**
	 * Status answered to the registration POST; a test changes it before calling startConnector.
	 */
	private int registryAnswer = 201;
	private HttpServer registry;
	private Server server;

	@BeforeEach
	void startRegistry() throws Exception {
		Properties properties = new Properties();
		properties.load(getClass().getResourceAsStream("/extensions.properties"));
		URL url = new URL(properties.getProperty("capamef.registry.url"));
		// Binds to the exact host and port from the properties so the connector finds it; creation
		// fails if that port is already taken.
		registry = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		registry.createContext(url.getPath(), exchange -> {
			calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
			int status = 200;
			// Only a POST stores its body and answers with registryAnswer; HEAD and DELETE always
			// get 200.
			if ("POST".equals(exchange.getRequestMethod())) {
				registered = read(exchange.getRequestBody());
				status = registryAnswer;
			}
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		registry.start();
	}

	@AfterEach
	void stopAll() throws Exception {
		// server is null when a test has already stopped it itself, so it is not stopped twice.
		if (server != null) {
			server.stop();
		}
		registry.stop(0);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1 at end of stream; the loop also stops on a zero-length read.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private void startConnector() throws Exception {
		// Port 0 lets the OS pick a free port, which get reads back from the connector.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
		context.setContextPath("/test");
		context.setDisplayName("TestConnector");
		context.addEventListener(new ExtensionContextListener());
		context.addFilter(ExtensionsFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		ServletHolder holder = context.addServlet(PAMServletContainer.class, "/connectors/plugins/*");
		// Registers only ContextResource with Jersey, so it is the only resource served.
		holder.setInitParameter(ServerProperties.PROVIDER_CLASSNAMES, ContextResource.class.getName());
		holder.setInitOrder(1);
		server.setHandler(context);
		server.start();
	}

	private HttpURLConnection get(String path) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		// These two headers feed the request ID and locale that ContextResource echoes back.
		connection.setRequestProperty("X-Request-ID", "req-42");
		connection.setRequestProperty("Accept-Language", "fr-CA");
		return connection;
	}

	@Test
	void registersServesWithTheRequestContextAndDeregisters() throws Exception {
		startConnector();

		assertEquals(Arrays.asList("POST /registry/connectors"), calls);
		JSONObject connector = new JSONObject(registered);
		assertEquals("testConnector", connector.getString("name"));
		// The registered path joins the context path /test with the servlet mapping.
		assertEquals("/test/connectors/plugins/", connector.getString("path"));

		HttpURLConnection connection = get("/test/connectors/plugins/context");
		assertEquals(200, connection.getResponseCode());
		// The tag fr-CA prints as fr_CA through Locale's toString, and the request ID is also
		// echoed back as a response header.
		assertEquals("req-42|fr_CA|TestConnector", read(connection.getInputStream()));
		assertEquals("req-42", connection.getHeaderField("X-Request-ID"));

		// Stopping the server destroys the servlet, which is when the HEAD and the DELETE carrying
		// the connector's name are expected.
		server.stop();
		server = null;
		assertEquals(Arrays.asList("POST /registry/connectors", "HEAD /registry/connectors",
				"DELETE /registry/connectors/testConnector"), calls);
	}

	@Test
	void refusedRegistrationKeepsTheServletFromStarting() throws Exception {
		registryAnswer = 400;

		ServletException e = assertThrows(ServletException.class, this::startConnector);

		// The cause carries the registry's refusal as "400 Bad Request", and no HEAD or DELETE
		// follows.
		assertEquals("400 Bad Request", e.getCause().getMessage());
		assertEquals(Arrays.asList("POST /registry/connectors"), calls);
	}
}
