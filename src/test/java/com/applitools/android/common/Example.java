/*
 * Uses the library the way an app would: it builds proxy settings from JSON, converts a small MHT
 * archive into one HTML string, and sends a ConstraintSet through JSON and back, printing each
 * result instead of asserting.
 */
package com.applitools.android.common;

import androidx.constraintlayout.widget.ConstraintSet;

import com.applitools.android.common.jacksonmixin.SerializableConstraintSet;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An example of the library in use, as an app calls it; Robolectric stands in for the device.
 * Run it with: mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        EditTextInfo info = new EditTextInfo();
        info.parseInputJson(new JSONObject("{\"apiKey\":\"my-key\",\"serverUrl\":\"https://server.local\"}"));
        // No auth object is given, so the proxy is built from host, protocol and port alone, and
        // "http:" with its colon yields an HTTP proxy.
        info.setProxy(new JSONObject("{\"host\":\"localhost\",\"protocol\":\"http:\",\"port\":\"3128\"}"));
        System.out.println("api key " + info.getApiKey() + ", server " + info.getSpecialUrl()
                + ", proxy " + info.buildProxy());

        // One quoted-printable HTML part and one base64 image part are separated by the boundary
        // B; in the HTML "=3D" stands for "=", and the img src equals the image part's
        // Content-Location, which lets the converter inline it.
        String mht = "Content-Type: multipart/related; boundary=\"B\"\r\n\r\n--B\r\n"
                + "Content-Type: text/html\r\nContent-Transfer-Encoding: quoted-printable\r\n"
                + "Content-Location: http://site.local/\r\n\r\n"
                + "<html><head><meta charset=3D\"utf-8\"></head><body><p>caf=C3=A9</p>"
                + "<img src=3D\"http://site.local/dot.png\"></body></html>\r\n--B\r\n"
                + "Content-Type: image/png\r\nContent-Transfer-Encoding: base64\r\n"
                + "Content-Location: http://site.local/dot.png\r\n\r\niVBORw0KGgo=\r\n--B--\r\n";
        // Passing false drops the page's own meta charset in favour of a UTF-8 Content-Type meta.
        System.out.println(WebArchiveUtils.convertMHTToHTML(mht, false));

        ConstraintSet set = new ConstraintSet();
        set.constrainWidth(1, 200);
        set.setAlpha(1, 0.5f);
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(SerializableConstraintSet.fromConstraintSet(set));
        // Only the first 120 characters are printed, and the JSON must be at least that long or
        // substring throws StringIndexOutOfBoundsException.
        System.out.println(json.substring(0, 120) + "...");
        ConstraintSet back = mapper.readValue(json, SerializableConstraintSet.class).toConstraintSet();
        System.out.println("read back: width " + back.getConstraint(1).layout.mWidth
                + ", alpha " + back.getConstraint(1).propertySet.alpha);
    }
}
