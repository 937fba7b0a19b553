package com.ca.pam.extensions.example;

import com.ca.pam.extensions.core.ConnectorJSONUtil;
import com.ca.pam.extensions.core.TargetAccount;
import com.ca.pam.extensions.core.model.ExtensionResponse;
import com.ca.pam.extensions.core.util.UIDefinitionManager;
import com.ca.pam.extensions.core.util.ValidationManager;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The example connector's endpoints, served under /connectors/plugins/. Each calls the core, and an
 * ExtensionException reaches the client through the core's ExtensionMapper.
 */
@Path("/")
@Produces(MediaType.APPLICATION_JSON)
public class ExampleResource {

	@GET
	@Path("uiDefinition/{type}")
	public Response getUIDefinition(@PathParam("type") String type) throws Exception {
		return UIDefinitionManager.getUIDefinition(type);
	}

	@POST
	@Path("validate/{type}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response validate(@PathParam("type") String type, String body) throws Exception {
		return ValidationManager.validateData(type, body);
	}

	/**
	 * Answers the account parsed from the request, in the core's envelope.
	 */
	@POST
	@Path("account")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response account(String body) {
		TargetAccount account = ConnectorJSONUtil.getTargetAccountFromJSON(body);
		ExtensionResponse builder = new ExtensionResponse();
		builder.setMeta(builder.new MetaData(true));
		builder.setData(account);
		return Response.ok(builder).build();
	}
}
