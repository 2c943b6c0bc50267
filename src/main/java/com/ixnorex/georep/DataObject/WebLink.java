package com.ixnorex.georep.DataObject;

/**
 * One web link of the client, as WebLinkModel stores it.
 */
public class WebLink {

    String weblink_name;
    String web_url;

    public String getWeblink_name() {
        return weblink_name;
    }

    public void setWeblink_name(String weblink_name) {
        this.weblink_name = weblink_name;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
