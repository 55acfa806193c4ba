/*
 * Turns one MHTML web archive string into a single self-contained HTML string. convertMHTToHTML
 * cuts the HTML document out of the archive, then makes separate passes over the MIME parts, each
 * split at the boundary marker, to inline frames, stylesheets, images and CSS url references. It
 * ends by decoding leftover quoted-printable byte runs as UTF-8. All passes read the same unfolded
 * archive text and rewrite one html string, so later passes see what earlier ones inserted;
 * percentEncode, escapeEqualsBeforeHex and regexIndexOf serve those passes.
 */
package com.applitools.android.common;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebArchiveUtils {
    /**
     * Expects CRLF line endings and part headers in the order Content-Type,
     * Content-Transfer-Encoding, Content-Location, because each header value is cut as the text up
     * to the next header; another order makes substring throw. Any StringIndexOutOfBoundsException
     * from a missing tag propagates to the caller.
     */
    public static String convertMHTToHTML(String mht, boolean showMeta) {
        // This default applies when the archive names no boundary. With boundary="X" in the header
        // the marker becomes --X; the +10 skips the ten characters of boundary=" to reach the
        // value.
        String boundary = "----MultipartBoundary--";
        int indexOfBoundary = mht.indexOf("boundary=\"");
        if (indexOfBoundary != -1) {
            boundary = "--" + mht.substring(indexOfBoundary + 10, mht.indexOf(
                    "\"", indexOfBoundary + 10));
        }
        String html = "";
        // Removes soft line breaks and undoes quoted-printable escaping of "=", so header values
        // and bodies can be cut out as plain text below. An escaped "=" before two hex digits
        // stays =3D for the decoding at the end, which would otherwise read the digits as a byte.
        String mhtdata = mht.replaceAll("=\r\n", "")
                .replaceAll("=3D(?![A-F0-9]{2})", "=")
                .replaceAll("=" + "\r\n" + boundary, "\r\n" + boundary);

        // locate the HTML document inside the first body part
        String htmlFlag1 = "<html";
        String htmlFlag2 = "<HTML";
        String htmlFlag3 = "</html>";
        String htmlFlag4 = "</HTML>";
        int previous = 0;
        int current = mhtdata.indexOf(boundary);
        int next = mhtdata.indexOf(boundary, current + boundary.length());
        // current and next bracket the first part. The DOCTYPE counts only if it lies inside that
        // part; otherwise the first <html, then the first <HTML, anywhere in the text is used.
        int indexA = mhtdata.indexOf("<!DOCTYPE html", current);
        if ((indexA < current) || (indexA > next) || indexA == -1) {
            indexA = mhtdata.indexOf(htmlFlag1);
        }
        if (indexA == -1) {
            indexA = mhtdata.indexOf(htmlFlag2);
        }
        int indexB = mhtdata.indexOf(htmlFlag3);
        if (indexB == -1) {
            indexB = mhtdata.indexOf(htmlFlag4);
        }
        // The cut ends before the first closing html tag, which is then added back in lower case.
        // If neither start nor end tag is found, an index is -1 and substring throws.
        html = mhtdata.substring(indexA, indexB) + htmlFlag3;

        // replace the first meta tag with a UTF-8 content type meta before </head>
        if (!showMeta) {
            // Without a <meta tag startMeta is -1 and the cut throws; without a closing head tag
            // indexC is -1 and the insertion throws.
            int startMeta = html.indexOf("<meta");
            int endMeta = html.indexOf(">", startMeta);
            html = html.substring(0, startMeta) + html.substring(endMeta + 1);
            String headFlag1 = "</head>";
            String headFlag2 = "</HEAD>";
            String metaStr = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">";
            int indexC = html.indexOf(headFlag1,0);
            if (indexC == -1) {
                indexC = html.indexOf(headFlag2, 0 );
            }
            html = html.substring(0, indexC) + metaStr + html.substring(indexC);
        }

        // Every pass walks the parts the same way. The next marker is searched headCount past
        // current, which skips the current marker, and the last part runs to the end of the text.
        // Searching again from next finds the marker at next itself, and gives -1 once next is the
        // text length, which ends the loop.
        current = mhtdata.indexOf(boundary);
        String contentTypeFlag = "Content-Type: text/html";
        String contentIDFlag = "Content-ID: <frame-";
        String contentTransferEncodingFlag = "Content-Transfer-Encoding: ";
        String contentLocationFlag = "Content-Location: ";
        int headCount = boundary.length();
        // inline the frames referenced by content id
        while (current != -1) {
            next = mhtdata.indexOf(boundary, current + headCount);
            if (next == -1) {
                next = mhtdata.length();
            }
            String bodystructure = mhtdata.substring(current, next);
            if (bodystructure.contains(contentTypeFlag) &&
                    bodystructure.contains(contentIDFlag) &&
                    bodystructure.contains(contentTransferEncodingFlag) &&
                    bodystructure.contains(contentLocationFlag)) {
                int contentIDIndex = bodystructure
                        .indexOf(contentIDFlag);
                int contentTransferEncodingIndex = bodystructure
                        .indexOf(contentTransferEncodingFlag);
                int contentTransferEncodingLength = contentTransferEncodingFlag
                        .length();
                int contentLocationIndex = bodystructure
                        .indexOf(contentLocationFlag);
                int contentLocationLength = contentLocationFlag
                        .length();

                // The 13 skips the 13 characters of "Content-ID: <", so Content-ID: <frame-1>
                // gives contentIDStr frame-1.
                String contentIDStr = bodystructure.substring(
                        contentIDIndex + 13,
                        bodystructure.indexOf(">", contentIDIndex));
                // A frame part is used only when its id appears somewhere in the extracted HTML.
                if (html.contains(contentIDStr)) {
                    String cidStr = "src=\"cid:" + contentIDStr;
                    // The value runs up to the location header, trailing CRLF included, e.g.
                    // "quoted-printable\r\n". The later removal of line breaks from destStr strips
                    // this and every line break in the body.
                    String dataFormatStr = bodystructure.substring(
                            contentTransferEncodingIndex
                                    + contentTransferEncodingLength,
                            contentLocationIndex);
                    String dataPathStr = bodystructure
                            .substring(
                                    contentLocationIndex
                                            + contentLocationLength,
                                    bodystructure.indexOf("\r\n",
                                            contentLocationIndex));
                    // The body is everything after the first occurrence of the location in the
                    // part, which is normally its header line, so the blank line before the
                    // content is included.
                    int startIndex = bodystructure.indexOf(dataPathStr);
                    String dataStr = percentEncode(bodystructure.substring(startIndex
                            + dataPathStr.length()));
                    // The frame's data URI always says text/html, whatever the part declares. The
                    // src attribute's original closing quote stays and ends the URI, and every
                    // occurrence of cidStr in the document is replaced.
                    String destStr = "src=\"data:text/html;"
                            + dataFormatStr + "," + dataStr;
                    destStr = destStr.replaceAll("[\r\n]", "");
                    html = html.replace(cidStr, destStr);
                }

            }
            current = mhtdata.indexOf(boundary, next);

        }

        current = mhtdata.indexOf(boundary);
        contentTypeFlag = "Content-Type: text/css";
        contentTransferEncodingFlag = "Content-Transfer-Encoding: ";
        contentLocationFlag = "Content-Location: ";
        String headFlag1 = "</head>";
        String headFlag2 = "</HEAD>";
        headCount = boundary.length();
        // inline the stylesheets
        while (current != -1) {
            next = mhtdata.indexOf(boundary, current + headCount);
            if (next == -1) {
                next = mhtdata.length();
            }
            String bodystructure = mhtdata.substring(current, next);

            // Each stylesheet part needs all three headers; its body after the location becomes
            // styleStr, with its line breaks kept.
            if (bodystructure.contains(contentTypeFlag)
                    && bodystructure.contains(contentTransferEncodingFlag)
                    && bodystructure.contains(contentLocationFlag)) {
                int contentLocationIndex = bodystructure
                        .indexOf(contentLocationFlag) ;
                int contentLocationLength = contentLocationFlag
                        .length();

                String dataPathStr = bodystructure
                        .substring(
                                contentLocationIndex
                                        + contentLocationLength,
                                bodystructure.indexOf("\r\n",
                                        contentLocationIndex));

                int startIndex = bodystructure.indexOf(dataPathStr);
                String styleStr = bodystructure.substring(startIndex
                        + dataPathStr.length());
                // The document keeps =3D before two hex digits, so the location is searched in
                // that form.
                dataPathStr = escapeEqualsBeforeHex(dataPathStr);
                // By default the style goes just before the closing head tag. That also happens
                // when the location does not appear in the HTML at all, since headIndexA is then
                // -1 and the branch below is skipped.
                int headIndexA = html.indexOf(dataPathStr);
                int headIndexB = html.indexOf(headFlag1,0);
                if (headIndexB == -1) {
                    headIndexB = html.indexOf(headFlag2, 0);
                }
                if (headIndexA != -1 && headIndexA > headIndexB) {
                    // the stylesheet is referenced after the head, so it may belong to an iframe
                    String parseStr = dataPathStr.replaceAll(
                            "[`~!@#$%^&*()_+\\\\[\\\\]\\\\\\\\;',./{}|:\"<>?]", "\\\\$0");
                    // Across lines and non-greedily, this finds an iframe whose src contains the
                    // location, up to the first </iframe> after it. The location's punctuation has
                    // been backslash-escaped, so characters such as . and ? match literally.
                    String iframeStr = "<iframe\\s+.*?src\\s*=\\s*\"" + ".*?(" + parseStr + ").*?\".*?>" + "\\s*"
                            + ".*?</iframe>";
                    Pattern pattern = Pattern.compile(iframeStr, Pattern.DOTALL);
                    Matcher matcher = pattern.matcher(html);
                    boolean matchFound = matcher.find();
                    if (matchFound) {
                        // Only styles placed for an iframe are percent-encoded; the others are
                        // inserted as raw text.
                        styleStr = percentEncode(styleStr);

                        String matchStr = matcher.group();

                        String patternStr = "(?s)<(head|HEAD|body|BODY)[^>]*>"
                                + ".*?(?=<\\/\\1>)";
                        Pattern tagPattern = Pattern.compile(patternStr);
                        Matcher tagMatcher = tagPattern.matcher(matchStr);
                        // Each head or body element in the matched iframe text that mentions the
                        // location moves the insertion point to the next closing tag of that kind
                        // after the location in the whole document. A later matching element
                        // overrides an earlier one.
                        while (tagMatcher.find()) {
                            String tag = tagMatcher.group(1);
                            String partStr = tagMatcher.group(0);
                            assert partStr != null;
                            if (partStr.contains(dataPathStr)) {
                                assert tag != null;
                                if (tag.equals("head") || tag.equals("HEAD")) {
                                    headIndexB = html.indexOf(headFlag1, headIndexA);
                                    if (headIndexB == -1) {
                                        headIndexB = html.indexOf(headFlag2, headIndexA);
                                    }
                                } else if (tag.equals("body") || tag.equals("BODY")) {
                                    headIndexB = html.indexOf("</body", headIndexA);
                                    if (headIndexB == -1) {
                                        headIndexB = html.indexOf("</BODY", headIndexA);
                                    }

                                }
                            }
                        }
                    } else {
                        // With no matching iframe the style goes before the last closing body tag.
                        // If there is none, headIndexB is -1 and the insertion throws.
                        headIndexB = html.lastIndexOf("</body");
                        if (headIndexB == -1) {
                            headIndexB = html.lastIndexOf("</BODY");
                        }
                    }
                }

                // A body that already holds its own style tag is inserted as is; otherwise it is
                // wrapped in a style element.
                if (!styleStr.contains("<style>") && !styleStr.contains("<STYLE>")) {
                    html = html.substring(0, headIndexB) + "<style>" + styleStr
                            + "</style>" + html.substring(headIndexB);
                } else {
                    html = html.substring(0, headIndexB) + styleStr
                            + html.substring(headIndexB);
                }

            }
            current = mhtdata.indexOf(boundary, next);
        }

        current = mhtdata.indexOf(boundary);

        contentTypeFlag = "Content-Type: ";
        contentTransferEncodingFlag = "Content-Transfer-Encoding: ";
        contentLocationFlag = "Content-Location: ";
        headCount = boundary.length();
        // inline the images
        while (current != -1) {
            next = mhtdata.indexOf(boundary, current + headCount);
            if (next == -1) {
                next = mhtdata.length();
            }
            String bodystructure = mhtdata.substring(current, next);
            if (bodystructure.contains(contentTypeFlag)
                    && bodystructure.contains(contentTransferEncodingFlag)
                    && bodystructure.contains(contentLocationFlag)) {
                int contentTypeIndex = bodystructure
                        .indexOf(contentTypeFlag);
                int contentTypeLength = contentTypeFlag.length();
                int contentTransferEncodingIndex = bodystructure
                        .indexOf(contentTransferEncodingFlag);
                int contentTransferEncodingLength = contentTransferEncodingFlag
                        .length();
                int contentLocationIndex = bodystructure
                        .indexOf(contentLocationFlag);
                int contentLocationLength = contentLocationFlag.length();

                // The value keeps its trailing CRLF, e.g. "image/png\r\n". With "base64\r\n" as
                // the encoding, this gives src="data:image/png;base64,... once line breaks are
                // stripped from destStr.
                String dataTypeStr = bodystructure.substring(
                        contentTypeIndex + contentTypeLength,
                        contentTransferEncodingIndex);
                // Any part whose type contains image/ is inlined; parts of other types that have
                // the three headers are skipped.
                if (dataTypeStr.contains("image/")) {
                    String dataFormatStr = bodystructure.substring(
                            contentTransferEncodingIndex
                                    + contentTransferEncodingLength,
                            contentLocationIndex);
                    String dataPathStr = bodystructure
                            .substring(
                                    contentLocationIndex
                                            + contentLocationLength,
                                    bodystructure.indexOf("\r\n",
                                            contentLocationIndex));
                    String dataName = dataPathStr.substring(
                            dataPathStr.lastIndexOf("/") + 1,
                            dataPathStr.length());
                    int startIndex = bodystructure.indexOf(dataPathStr);
                    String dataStr = bodystructure.substring(startIndex
                            + dataPathStr.length());
                    // Only SVG is percent-encoded; other images, such as base64 data, go in as
                    // they are.
                    if (dataTypeStr.contains("svg+xml")) {
                        dataStr = percentEncode(dataStr);
                    }
                    String destStr = "src=\"data:" + dataTypeStr + ";"
                            + dataFormatStr + "," + dataStr;
                    destStr = destStr.replaceAll("[\r\n]", "");
                    // Matches on the full location, written as the document keeps it (=3D before
                    // two hex digits), so only attributes written with exactly that URL are
                    // replaced. Their closing quote stays and closes the data URI.
                    html = html.replace(
                            "src=\"" + escapeEqualsBeforeHex(dataPathStr), destStr);
                    // This runs after each inlined image and removes the text " lazyload" anywhere
                    // in the document, not only in the replaced tag.
                    html = html.replace(" lazyload", "");
                }

            }
            current = mhtdata.indexOf(boundary, next);
        }

        // special case for css urls
        String searchStr = "url(&quot;";
        String replacementStr = "&quot;";
        previous = 0;
        current = html.indexOf(searchStr, previous);
        contentTypeFlag = "Content-Type: ";
        contentTransferEncodingFlag = "Content-Transfer-Encoding: ";
        contentLocationFlag = "Content-Location: ";
        headCount = boundary.length();
        while (current != -1) {
            // The HTML holds CSS urls with escaped quotes, url(&quot;NAME&quot;, and dataName is
            // NAME. previous is saved because current is reused to walk the parts. A missing
            // closing &quot; throws here.
            String dataName = html.substring(current + searchStr.length(),
                    html.indexOf(replacementStr, current + searchStr.length()));
            previous = current + searchStr.length();
            // For each url found, the walk over the parts starts again from the first marker.
            current = mhtdata.indexOf(boundary);
            while (current != -1) {
                next = mhtdata.indexOf(boundary, current + headCount);
                if (next == -1) {
                    next = mhtdata.length();
                }
                String bodystructure = mhtdata.substring(current, next);
                if (bodystructure.contains(contentTypeFlag)
                        && bodystructure.contains(contentTransferEncodingFlag)
                        && bodystructure.contains(contentLocationFlag)) {
                    int contentLocationIndex = bodystructure.indexOf(contentLocationFlag);
                    int contentLocationLength = contentLocationFlag.length();
                    String dataPathStr = bodystructure.substring(
                            contentLocationIndex
                                    + contentLocationLength,
                            bodystructure.indexOf("\r\n", contentLocationIndex));
                    // This is a substring match: the first part whose location, written as the
                    // document keeps it, contains the name wins, and the break stops the search.
                    if (escapeEqualsBeforeHex(dataPathStr).contains(dataName)) {
                        int contentTypeIndex = bodystructure.indexOf(contentTypeFlag);
                        int contentTypeLength = contentTypeFlag.length();
                        int contentTransferEncodingIndex = bodystructure
                                .indexOf(contentTransferEncodingFlag);
                        int contentTransferEncodingLength = contentTransferEncodingFlag
                                .length();
                        String dataTypeStr = bodystructure.substring(
                                contentTypeIndex + contentTypeLength,
                                contentTransferEncodingIndex);
                        String dataFormatStr = bodystructure.substring(
                                contentTransferEncodingIndex
                                        + contentTransferEncodingLength,
                                contentLocationIndex);

                        int startIndex = bodystructure.indexOf(dataPathStr);
                        String dataStr = bodystructure.substring(startIndex
                                + dataPathStr.length());
                        if (dataTypeStr.contains("svg+xml")) {
                            dataStr = percentEncode(dataStr);
                        }
                        // Single quotes take the place of &quot;, and SVG is percent-encoded so
                        // its own quotes cannot end the url. The closing parenthesis from the HTML
                        // remains.
                        String destStr = "url('data:" + dataTypeStr + ";"
                                + dataFormatStr + "," + dataStr + "'";
                        destStr = destStr.replaceAll("[\r\n]", "");

                        // Every occurrence of this url(&quot;NAME&quot; is replaced at once, so
                        // the outer search, restarting just past the current one, meets only urls
                        // that are not yet handled. An empty NAME matches the first part with all
                        // three headers, since any string contains the empty string.
                        html = html.replace("url(&quot;" + dataName + "&quot;",
                                destStr);

                        break;
                    }

                }
                current = mhtdata.indexOf(boundary, next);

            }
            // When no part matches the name, the url stays as it is and the search moves past it.
            current = html.indexOf(searchStr, previous);
        }

        // decode the remaining quoted-printable byte sequences as UTF-8
        String regEX = "(=([A-F0-9]{2}))+";
        // Only uppercase hex digits count. From here on indexOfBoundary holds the start of the
        // next encoded run, not a boundary.
        indexOfBoundary = regexIndexOf(html, regEX, 0);
        while (indexOfBoundary != -1) {
            String subStr = html.substring(indexOfBoundary);
            Pattern matchPattern = Pattern.compile(regEX);
            Matcher matcher = matchPattern.matcher(subStr);
            boolean result = matcher.find();
            String findStr = null;
            if (result) {
                findStr = matcher.group(0);
            }
            if (findStr != null) {
                int endIndex = indexOfBoundary + findStr.length();
                // Runs directly after "charset" or "gl" are left as they are, and the search
                // resumes past them, unless they start with an escaped "=".
                if (!findStr.startsWith("=3D") && (((indexOfBoundary - 7 >= 0)
                        && html.substring(indexOfBoundary - 7, indexOfBoundary).equals("charset"))
                        || ((indexOfBoundary - 2 >= 0) &&
                        html.substring(indexOfBoundary - 2, indexOfBoundary).equals("gl")))) {
                    indexOfBoundary = regexIndexOf(html, regEX, endIndex);
                    continue;
                }
                // Each =XX becomes one byte, e.g. =C3=A9 gives bytes C3 A9, which decode to é. A
                // run that is not valid UTF-8 yields replacement characters, since Charset.decode
                // replaces malformed input.
                byte[] charBuf = findStr.replace("=", "").getBytes();
                ByteBuffer bb = ByteBuffer.allocate(charBuf.length / 2);
                for (int i = 0; i < charBuf.length;) {
                    String str = String.format("%c%c", charBuf[i], charBuf[i + 1]);
                    bb.put((byte) Integer.parseInt(str, 16));
                    i += 2;
                }
                bb.rewind();
                Charset cs = StandardCharsets.UTF_8;
                CharBuffer cb = cs.decode(bb);
                String str = cb.toString();
                String findStrWithBlank = html
                        .substring(indexOfBoundary, endIndex);
                String replacedStrWithBlank = findStrWithBlank.replace(findStr,
                        str);
                html = html.substring(0, indexOfBoundary)
                        + replacedStrWithBlank + html.substring(endIndex);
                // The search resumes after the decoded text, so that text is not read again: =3D41
                // decodes to =41, and the 41 is left alone.
                indexOfBoundary = regexIndexOf(html, regEX, indexOfBoundary
                        + str.length());
            }
        }

        return html;
    }

    /**
     * Writes a location as the document keeps it: "=" before two hex digits as =3D, so that the
     * decoding at the end of convertMHTToHTML reads it once.
     */
    private static String escapeEqualsBeforeHex(String str) {
        return str.replaceAll("=(?=[A-F0-9]{2})", "=3D");
    }

    /**
     * Replaces %, &, #, " and ' with their percent escapes. % goes first so the % signs added by
     * the later steps are not escaped again: a&b becomes a%26b, not a%2526b.
     */
    public static String percentEncode(String str)
    {
        str = str.replaceAll("%", "%25");
        str = str.replaceAll("&", "%26");
        str = str.replaceAll("#", "%23");
        str = str.replaceAll("\"", "%22");
        str = str.replaceAll("'", "%27");
        return str;
    }

    /**
     * Matches on the substring from fromIndex and adds fromIndex back, so the result indexes into
     * str; the pattern is compiled on every call. A fromIndex past the end of str throws, and a
     * null one throws on unboxing.
     */
    public static int regexIndexOf(String str, String regEX, Integer fromIndex) {
        String substr = str.substring(fromIndex);
        Pattern matchPattern = Pattern.compile(regEX);
        Matcher matcher = matchPattern.matcher(substr);
        boolean result = matcher.find();
        if (result) {
            return matcher.start() +  fromIndex;
        } else {
            return -1;
        }
    }
}
