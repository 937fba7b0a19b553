/*
 * Extends the Jersey servlet container so that it registers this extension with a registry over
 * HTTP on start and removes the registration on shutdown. init loads the version banner and
 * extensions.properties, builds a JAX-RS client with timeouts from those properties, works out the
 * servlet's URI prefix and then posts a Connector describing the extension. destroy checks with a
 * HEAD request that the registry answers, sends a DELETE for the extension's name and closes the
 * client. A failed registration or an unusable servlet mapping throws ServletException and stops
 * init.
 */
package com.ca.pam.extensions.core.servlet;

import com.ca.pam.extensions.core.model.Connector;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.glassfish.jersey.servlet.WebConfig;

public class PAMServletContainer extends ServletContainer {

	private static final long serialVersionUID = 1L;


	// initialized from extensions.properties below
	private Client capamefClient;	

	/**
	 * Filled from extensions.properties in init and read again during registration.
	 */
	private Properties extensionProperties = new Properties();

	/**
	 * Default timeouts in milliseconds, used when the properties file does not set them.
	 */
	private static String CAPAMEF_CONNECT_TIMEOUT = "1000";
	private static String CAPAMEF_READ_TIMEOUT = "1000";


	private static final String TC_MESSAGES = "TargetConnectorMessages";
	
	private static final String TC_CONFIG = "/extensions.properties";

	public PAMServletContainer(){
		super();
	}

	public PAMServletContainer(ResourceConfig resourceConfig) {
		super(resourceConfig);
	}

	/**
	 * The field is static, so the prefix worked out in init is shared by every instance and read
	 * through getUriPrefix. It is null until init runs.
	 */
	private static String uriPrefix = null;

	public static String getUriPrefix() {
		return uriPrefix;
	}

	private static final Logger LOGGER = Logger.getLogger(PAMServletContainer.class.getName());

	@Override
	protected void init(WebConfig webConfig) throws ServletException {
		super.init(webConfig);

		final Properties properties = new Properties();


		try {
			// Used only for the startup banner; a missing file is logged.
			InputStream is = this.getClass().getClassLoader().getResourceAsStream("META-INF/caextensionscoreversion.properties");
			// If the resource is absent, load receives null and throws. The catch logs the error
			// and the banner then prints nulls.
			properties.load(is);
		} catch (Exception e) {

			LOGGER.log(Level.SEVERE, "", e);

		}

		LOGGER.log(Level.INFO, "********************************");
		LOGGER.log(Level.INFO, "*  PAMServletContainer   ");
		LOGGER.log(Level.INFO, "*  Extension Name:   "+properties.getProperty("groupId"));
		LOGGER.log(Level.INFO, "*  Version:          "+properties.getProperty("artifactId"));
		LOGGER.log(Level.INFO, "*  Vendor:           "+properties.getProperty("version"));
		LOGGER.log(Level.INFO, "********************************");

		try {

			InputStream is = this.getClass().getResourceAsStream(TC_CONFIG);
			extensionProperties.load(is);

		} catch (Exception e1) {
			LOGGER.log(Level.SEVERE, name + " property file not found = " + TC_CONFIG, e1);
		}




		ClientConfig capamefClientConfig = new ClientConfig();
		// "capamef.connectiontimeout" and "capamef.readtimeout" override the 1000 ms defaults, and
		// both are read as strings.
		capamefClientConfig.property(ClientProperties.CONNECT_TIMEOUT,  extensionProperties.getProperty("capamef.connectiontimeout", CAPAMEF_CONNECT_TIMEOUT));
		capamefClientConfig.property(ClientProperties.READ_TIMEOUT,  extensionProperties.getProperty("capamef.readtimeout", CAPAMEF_READ_TIMEOUT));



		capamefClient = ClientBuilder.newClient(capamefClientConfig);


		try {
			// example /connectors/plugins/*
			String mapping = (String)(webConfig.getServletContext().getServletRegistrations().get(getServletName())).getMappings().toArray()[0];
			// Keeps everything before the '*', so context path "/pam" gives
			// "/pam/connectors/plugins/". A mapping without '*' gives index -1, substring throws
			// and init fails.
			String prefix_path = mapping.substring(0, mapping.indexOf('*'));
			LOGGER.log(Level.FINE, "prefix_path = " + webConfig.getServletContext().getContextPath() + prefix_path);

			uriPrefix = webConfig.getServletContext().getContextPath() + prefix_path;

		} catch (Exception e) {
			// not much we can do about this - it is fatal.
			LOGGER.log(Level.SEVERE, "Error trying to locate prefix string", e);
			throw new ServletException (e);
		}

		// Runs last because the Connector needs the prefix and the client built above.
		registerServletWithPAM();

	}

	// these are here for the destructor - the purpose is only to cache
	private String name = null;
	/**
	 * These values are cached along with name so deregistration can rebuild the registry URI.
	 */
	private String version = null;
	private String pamTargetConnectorUrl = null;
	private String displayName = null;

	private void registerServletWithPAM() throws ServletException {



		name = extensionProperties.getProperty("extension.name");
		version = extensionProperties.getProperty("extension.version");
		displayName = extensionProperties.getProperty("extension.displayName");

		LOGGER.log(Level.INFO, "********************************");
		LOGGER.log(Level.INFO, "*  " + name);
		LOGGER.log(Level.INFO, "*  version    :" + version);
		LOGGER.log(Level.INFO, "*  uri prefix :" + this.getUriPrefix());

		// The four-argument constructor sets url to "", so the posted JSON carries the prefix as
		// path and an empty url.
		Connector c = new Connector(name, displayName, version, this.getUriPrefix());

		LOGGER.log(Level.FINE, name + " Registration starting...=" + c);

		pamTargetConnectorUrl = extensionProperties.getProperty("capamef.registry.url");

		String theJson = null;

		WebTarget target = capamefClient.target(pamTargetConnectorUrl);

		try {

			theJson = c.toJson(true).toString();

			LOGGER.log(Level.FINE, name + " posting to [" + pamTargetConnectorUrl + "] with " + c.toJson(true).toString());

			// Blocks until the registry replies or one of the timeouts set above ends the call.
			Response x = target.request(MediaType.APPLICATION_JSON_TYPE).post(Entity.json(theJson), Response.class);
			// Only the status is read, so the connection is released at once.
			x.close();


			// Only 200 and 201 count as registered. Any other status, or a failure to connect,
			// ends in ServletException.
			if (x.getStatus() != Response.Status.CREATED.getStatusCode() && x.getStatus() != Response.Status.OK.getStatusCode()) {
				throw new Exception(x.getStatus() + " " + x.getStatusInfo());
			} else {
				LOGGER.log(Level.INFO, "*  Status: Registered ");
				LOGGER.log(Level.FINE, name + " registration SUCCESS with: " + x.getStatus() + "|" + x.toString());
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "*  Status: NOT REGISTERED ");
			LOGGER.log(Level.SEVERE, name + " registration FAILED... to " + pamTargetConnectorUrl + " with " + theJson, e);
			// Rethrowing stops init, so the servlet is not put into service without a
			// registration.
			throw new ServletException(e);
		} finally{
			LOGGER.log(Level.INFO, "********************************");
		}

	}




	@Override
	public void destroy() {

		try {
			// A deregistration failure is only logged, so the client is still closed and the
			// Jersey container still shut down.
			deregisterServletWithPAM();
		} catch (ServletException e) {
			LOGGER.log(Level.SEVERE, name + " - Error during destroy()", e);
		}
		capamefClient.close();

		super.destroy();

	}


	private void deregisterServletWithPAM() throws ServletException {


		if (frameworkAvailable ()){

		// The URI is the registry URL plus "/" plus the extension name, so ".../connectors" and
		// "ssh" give ".../connectors/ssh".
		String uri = pamTargetConnectorUrl + "/" + this.name;
		WebTarget target = capamefClient.target(uri);

		LOGGER.log(Level.FINE, "deregisterServletWithPAM  target = " + target.getUri());
		try {

			LOGGER.log(Level.FINE, name + " DELETE [" + target.getUri() + "] "); 

			Response x = target.request(MediaType.APPLICATION_JSON_TYPE).delete();
			x.close();

			// 404 is accepted as well as 200, so an entry the registry no longer holds is not
			// treated as an error.
			if (x.getStatus() != Response.Status.OK.getStatusCode() && x.getStatus() != Response.Status.NOT_FOUND.getStatusCode()) {
				throw new Exception("unknown response code : " + x.getStatus());
			} else {
				LOGGER.log(Level.FINE, name + " deregistration success with: " + x.getStatus());
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, name + " deregistration ERROR ... to " + uri, e);
			throw new ServletException(e);
		}

		} else {

			LOGGER.log(Level.INFO, "Target Connector Framework Not availble - deresigter of " + name + " is not possible");
		}

	}

	/**
	 * Probes the registry URL with a HEAD request and one-second timeouts. Only a 200 reply counts
	 * as available, and any exception, including one from a null URL, gives false.
	 */
	private boolean frameworkAvailable(){

		boolean frameworkAvailable = true;
		HttpURLConnection fwConnection = null;

		try {

			URL frameworkURL =  new URL(pamTargetConnectorUrl);
			// setFollowRedirects is static, so it changes the default for every HttpURLConnection
			// opened later in this JVM. A redirect here is not followed and so does not count as a
			// 200.
			HttpURLConnection.setFollowRedirects(false);
			fwConnection = (HttpURLConnection) frameworkURL.openConnection();

			fwConnection.setConnectTimeout(1000);
			fwConnection.setReadTimeout(1000);

			fwConnection.setRequestMethod("HEAD");

			fwConnection.connect();
		
			frameworkAvailable = (fwConnection.getResponseCode() == HttpURLConnection.HTTP_OK);

		} catch (Exception e) {
			
			
			LOGGER.log(Level.INFO, "Target Connector Framework not available: "+e.getMessage());

			frameworkAvailable = false;

		} finally {
			if (fwConnection != null) {
				fwConnection.disconnect();
			}
		}

		return frameworkAvailable;

	}



}
