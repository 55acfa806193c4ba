/*
 * Tests convertMHTToHTML, which merges the parts of a multipart/related archive into one HTML
 * document. Linked parts become inline style blocks or data: URLs, quoted-printable text is
 * decoded, and the showMeta flag decides whether the page keeps its own meta charset.
 * percentEncode is tested on its own.
 */
package com.applitools.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WebArchiveUtilsTest {
    /**
     * Lines are joined with CRLF, parts are separated by --B1, and the archive ends with --B1--.
     * The HTML links a stylesheet by URL, an img by a URL with a query, an iframe by cid: and a
     * background by a relative name inside &quot;, so each way of finding a part is covered.
     */
    static final String MHT = String.join("\r\n",
            "MIME-Version: 1.0",
            "Content-Type: multipart/related; type=\"text/html\"; boundary=\"B1\"",
            "",
            "--B1",
            "Content-Type: text/html",
            "Content-Transfer-Encoding: quoted-printable",
            "Content-Location: http://site.test/page",
            "",
            "<!DOCTYPE html><html><head><meta charset=3D\"windows-1252\"><title>T</title>",
            "<link rel=3D\"stylesheet\" href=3D\"http://site.test/style.css\"></head><body>",
            "<p>caf=C3=A9 cr=",
            "=C3=A8me x=3D41</p><img src=3D\"http://site.test/img.png?w=3D100\"><img src=3D\"http://site.test/pic.svg\">",
            "<iframe src=3D\"cid:frame-1@site.test\"></iframe>",
            "<div style=3D\"background: url(&quot;bg.gif&quot;)\"></div></body></html>",
            "--B1",
            "Content-Type: text/css",
            "Content-Transfer-Encoding: quoted-printable",
            "Content-Location: http://site.test/style.css",
            "",
            "p { color: red; }",
            "--B1",
            "Content-Type: image/png",
            "Content-Transfer-Encoding: base64",
            "Content-Location: http://site.test/img.png?w=100",
            "",
            "iVBORw0KGgo",
            "--B1",
            "Content-Type: image/svg+xml",
            "Content-Transfer-Encoding: quoted-printable",
            "Content-Location: http://site.test/pic.svg",
            "",
            "<svg id=3D\"s\"><text>50% & #1</text></svg>",
            "--B1",
            "Content-Type: text/html",
            "Content-ID: <frame-1@site.test>",
            "Content-Transfer-Encoding: quoted-printable",
            "Content-Location: http://site.test/frame",
            "",
            "<html><body><p class=3D\"f\">Frame</p></body></html>",
            "--B1",
            "Content-Type: image/gif",
            "Content-Transfer-Encoding: base64",
            "Content-Location: http://site.test/bg.gif",
            "",
            "R0lGODlh",
            "--B1--",
            "");

    @Test
    public void mhtBecomesOneSelfContainedHtmlDocument() {
        String html = WebArchiveUtils.convertMHTToHTML(MHT, false);
        assertTrue(html.startsWith("<!DOCTYPE html><html><head><title>T</title>"));
        assertTrue(html.endsWith("</body></html>"));
        assertFalse(html.contains("windows-1252"));
        assertTrue(html.contains("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">"
                + "<style>\r\n\r\np { color: red; }\r\n</style></head>"));
        // The soft line break after "cr=" joins "cr" with "=C3=A8me", and "x=3D41" is decoded only
        // once, to "x=41".
        assertTrue(html.contains("<p>caf\u00e9 cr\u00e8me x=41</p>"));
        // The "w=3D100" in the src decodes to "w=100", which matches the image part's
        // Content-Location.
        assertTrue(html.contains("<img src=\"data:image/png;base64,iVBORw0KGgo\">"));
        // Quoted-printable parts become data URLs whose text goes through percentEncode, so "
        // becomes %22, % becomes %25, & becomes %26 and # becomes %23.
        assertTrue(html.contains("<img src=\"data:image/svg+xml;quoted-printable,"
                + "<svg id=%22s%22><text>50%25 %26 %231</text></svg>\">"));
        assertTrue(html.contains("<iframe src=\"data:text/html;quoted-printable,"
                + "<html><body><p class=%22f%22>Frame</p></body></html>\"></iframe>"));
        assertTrue(html.contains("url('data:image/gif;base64,R0lGODlh')"));
        assertFalse(html.contains("cid:") || html.contains("http://site.test/img.png") || html.contains("&quot;"));
    }

    @Test
    public void showMetaKeepsTheDocumentsOwnMeta() {
        String html = WebArchiveUtils.convertMHTToHTML(MHT, true);
        assertTrue(html.contains("<meta charset=\"windows-1252\">"));
        assertFalse(html.contains("http-equiv"));
    }

    @Test
    public void stylesheetReferencedInTheBodyGoesBeforeTheBodyCloses() {
        String mht = MHT.replace("<link rel=3D\"stylesheet\" href=3D\"http://site.test/style.css\"></head><body>",
                "</head><body><link rel=3D\"stylesheet\" href=3D\"http://site.test/style.css\">");
        String html = WebArchiveUtils.convertMHTToHTML(mht, true);
        // With no soft break, the CRLF after the title stays, and the stylesheet now referenced
        // from the body is inlined just before </body>.
        assertTrue(html.contains("<title>T</title>\r\n</head>"));
        assertTrue(html.endsWith("</div><style>\r\n\r\np { color: red; }\r\n</style></body></html>"));
    }

    @Test
    public void inputWithoutHtmlTagsThrows() {
        // A part with no html markup does not yield an empty result, because the call throws.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> WebArchiveUtils.convertMHTToHTML("Content-Type: text/plain\r\n\r\nhello", true));
    }

    @Test
    public void percentEncodeEscapesThePercentSignFirst() {
        // The % sign is escaped first because, if it came after &, the %26 just written would turn
        // into %2526.
        assertEquals("100%25 %26 %23x %22a%22 %27b%27", WebArchiveUtils.percentEncode("100% & #x \"a\" 'b'"));
    }
}
