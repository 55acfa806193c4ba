/*
 * Holds an API key, an optional server URL and proxy settings read from JSON, and builds a
 * java.net.Proxy from them. parseInputJson and setProxy fill the public fields and log and swallow
 * each parse failure, so missing keys leave earlier values in place. buildProxy reads host, port
 * and protocol, so it needs setProxy to have run first.
 */
package com.applitools.android.common;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.json.JSONObject;

public class EditTextInfo {
    public static ObjectMapper mapper;
    public boolean hasProxy = false;
    public boolean credentialsPresent = false;
    public boolean hasServerUrl = false;
    public String userName = "";
    public String password = "";
    public String host = "";
    public int port = 0;
    public String protocol = "";
    public String apiKey = "";
    public String specialUrl = "";

    public EditTextInfo() {
    }


    /**
     * Each key has its own try block, so a missing apiKey does not stop serverUrl from being read;
     * hasServerUrl tells whether this call set specialUrl.
     */
    public void parseInputJson(JSONObject settings) {
        try {
            apiKey = settings.getString("apiKey");
        } catch (Exception e) {
            Log.v(Utils.TAG, "failed to parse api key " + e);
        }

        try {
            specialUrl = settings.getString("serverUrl");
            hasServerUrl = true;
        } catch (Exception e) {
            Log.v(Utils.TAG, "no special url ");
            hasServerUrl = false;
        }
    }

    public void setProxy(JSONObject proxy) {
        try {
            // Credentials count only if auth, username and password are all present; if password
            // is missing, userName is already overwritten while credentialsPresent becomes false.
            JSONObject auth = proxy.getJSONObject("auth");
            userName = auth.getString("username");
            password = auth.getString("password");
            credentialsPresent = true;
        } catch (Exception e) {
            Log.i(Utils.TAG, "no credentails for proxy");
            credentialsPresent = false;
        }
        try {
            host = proxy.getString("host");
            protocol = proxy.getString("protocol");
            // An empty port gives 8080; a non-numeric one throws NumberFormatException, caught
            // below, after host and protocol are set and with port unchanged.
            if (proxy.getString("port").length() > 0) {
                port = Integer.parseInt(proxy.getString("port"));
            } else {
                port = 8080;
            }
        } catch (Exception e) {
            Log.i(Utils.TAG, "exception parsing proxy " + e);

        }
    }

    public Proxy buildProxy() {
        Proxy proxy = null;
        // Protocols carry a trailing colon, as in "http:"; "https:" also gives an HTTP proxy, and
        // only the exact "SOCKS" gives a SOCKS one. Any other value, the default empty string
        // included, returns null.
        switch (protocol) {
            case "https:":
            case "http:":
                Log.v(Utils.TAG, "building proxy for https - host is " + host + " and port is " + port);
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
                break;
            case "SOCKS":
                proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, port));
                break;
            default:
                Log.e(Utils.TAG, "unknown proxy type " + protocol);
        }
        return proxy;
    }

    public void setHasProxy(boolean val) {
        hasProxy = val;
    }

    public boolean hasCredentials() {
        return credentialsPresent;
    }

    public boolean HasProxy() {
        return hasProxy;
    }

    public boolean isHasServerUrl() {
        return hasServerUrl;
    }

    public String getUserName() {
        return userName;
    }
    public String getPaswword() {
        return password;
    }
    public String getHost() {
        return host;
    }
    public int getPort() {
        return port;
    }
    public String getProtocol() {
        return protocol;
    }
    public String getApiKey() { return apiKey; }
    public String getSpecialUrl() { return specialUrl; }
}
