/*
 * Describes a connector by name, display name, version, path and base URL, and joins the URL and
 * path into one endpoint. Jackson leaves out null or empty fields. toJson builds a Jettison object
 * instead and adds the path and URL only on request.
 */
package com.ca.pam.extensions.core.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class Connector implements JsonSerializable
{
    private String name = null;
    private String displayName = null;
    private String version = null;
    private String path = null;
    private String url = null;

    public Connector()
    {
    }

    /**
     * The URL defaults to the empty string, so retrieveFullEndpoint returns the path alone, or the
     * path with a leading "/" added.
     */
    public Connector(String name, String displayName, String version, String path)
    {
        this(name, displayName, version, path, "");
    }

    public Connector(String name, String displayName, String version, String path, String url)
    {
        this.name = name;
        this.displayName = displayName;
        this.version = version;
        this.path = path;
        this.url = url;
    }


    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Get the full endpoint to the api.
     *
     * @return String representing the full endpoint
     */
    public String retrieveFullEndpoint()
    {
        // Both url and path must be non-null, because endsWith and startsWith are called on them.
        // toString relies on this as well.
        StringBuffer baseUrl = new StringBuffer();
        baseUrl.append(getUrl());

        boolean hasTrailingSlash = getUrl().endsWith("/");
        boolean hasLeadingSlash = getPath().startsWith("/");

        if (hasTrailingSlash && hasLeadingSlash)
        {
            baseUrl.append(getPath().substring(1));
        } else if (!hasTrailingSlash && !hasLeadingSlash)
        {
            baseUrl.append("/");
            baseUrl.append(getPath());
        } else
        {
            baseUrl.append(getPath());
        }

        return baseUrl.toString();
    }

    @Override
    public String toString(){
        return "Connector [name=" + getName()
                + ", displayName=" + getDisplayName()
                + ", version=" + getVersion()
                + ", endpoint=" + retrieveFullEndpoint() + "]";
    }

    @Override
    public JSONObject toJson () throws JSONException {
        return toJson (false);
    }

	/**
	 * The no-argument toJson passes false, so path and url appear only when a caller such as
	 * registration asks for them.
	 */
	public JSONObject toJson (boolean showPath) throws JSONException {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("name", getName ());
		jsonObject.put("displayName", getDisplayName ());
		jsonObject.put("version", getVersion ());

        if (showPath){
            jsonObject.put("path", getPath ());
            jsonObject.put("url", getUrl ());

        }
		return jsonObject;
	}
}
