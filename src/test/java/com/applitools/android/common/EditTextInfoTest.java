/*
 * Checks how EditTextInfo reads its settings and proxy JSON and turns them into a java.net.Proxy.
 * Each test feeds JSON through parseInputJson or setProxy, or writes the package-visible host,
 * port and protocol fields directly, then reads the result back through the getters and
 * buildProxy.
 */
package com.applitools.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextInfoTest {

    @Test
    public void settingsKeysAreReadEachOnItsOwn() throws Exception {
        EditTextInfo info = new EditTextInfo();
        info.parseInputJson(new JSONObject("{\"apiKey\":\"key1\",\"serverUrl\":\"https://eyes.local\"}"));
        assertEquals("key1", info.getApiKey());
        assertEquals("https://eyes.local", info.getSpecialUrl());
        assertTrue(info.isHasServerUrl());

        // Only serverUrl is given here, yet apiKey keeps "key1", so a key missing from the JSON
        // leaves its earlier value in place.
        info.parseInputJson(new JSONObject("{\"serverUrl\":\"https://other.local\"}"));
        assertEquals("key1", info.getApiKey());
        assertEquals("https://other.local", info.getSpecialUrl());

        // With serverUrl absent the flag turns false even though a URL was set before, so
        // isHasServerUrl follows only the latest input.
        info.parseInputJson(new JSONObject("{\"apiKey\":\"key2\"}"));
        assertEquals("key2", info.getApiKey());
        assertFalse(info.isHasServerUrl());
    }

    @Test
    public void proxySettingsBuildAnHttpProxy() throws Exception {
        EditTextInfo info = new EditTextInfo();
        // The port arrives as the string "3128" and is read back as the int 3128, and the protocol
        // carries a trailing colon.
        info.setProxy(new JSONObject("{\"auth\":{\"username\":\"u\",\"password\":\"p\"},"
                + "\"host\":\"localhost\",\"protocol\":\"http:\",\"port\":\"3128\"}"));
        assertTrue(info.hasCredentials());
        assertEquals("u", info.getUserName());
        assertEquals("p", info.getPaswword());
        assertEquals("localhost", info.getHost());
        assertEquals(3128, info.getPort());

        Proxy proxy = info.buildProxy();
        assertEquals(Proxy.Type.HTTP, proxy.type());
        InetSocketAddress address = (InetSocketAddress) proxy.address();
        assertEquals("localhost", address.getHostName());
        assertEquals(3128, address.getPort());
    }

    @Test
    public void proxyWithoutAuthStillReadsHostAndPort() throws Exception {
        EditTextInfo info = new EditTextInfo();
        // An empty port string here and the non-numeric "abc" below both fall back to 8080, and
        // without an auth object hasCredentials is false.
        info.setProxy(new JSONObject("{\"host\":\"localhost\",\"protocol\":\"SOCKS\",\"port\":\"\"}"));
        assertFalse(info.hasCredentials());
        assertEquals("localhost", info.getHost());
        assertEquals(8080, info.getPort());

        info.setProxy(new JSONObject("{\"host\":\"localhost\",\"protocol\":\"SOCKS\",\"port\":\"abc\"}"));
        assertEquals(8080, info.getPort());
    }

    @Test
    public void proxyTypeFollowsTheExactProtocol() throws Exception {
        EditTextInfo info = new EditTextInfo();
        // Setting the fields directly skips setProxy, so only buildProxy's mapping from protocol
        // to proxy type is exercised.
        info.host = "localhost";
        info.port = 1080;
        info.protocol = "https:";
        assertEquals(Proxy.Type.HTTP, info.buildProxy().type());
        info.protocol = "SOCKS";
        assertEquals(Proxy.Type.SOCKS, info.buildProxy().type());
        // The match is exact: "http:" and "https:" give HTTP and "SOCKS" gives SOCKS, but "http"
        // without its colon and the empty string both give null.
        info.protocol = "http";
        assertNull(info.buildProxy());
        info.protocol = "";
        assertNull(info.buildProxy());
    }
}
