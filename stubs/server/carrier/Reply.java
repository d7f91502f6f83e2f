/*
 * Part of the stand-in for the operator's server (see CarrierServer): a reply body and its type.
 * XML replies are built with Reply.Xml, the envelope every app.content parser reads: a <response>
 * root holding status ("success" or not), and on failure message, messagetitle, show, goback and
 * errorcode, then the payload elements; JSON replies carry the same fields (jsonSuccess, jsonFailure).
 */
package carrier;

import com.google.gson.JsonObject;

final class Reply {

    final String contentType;
    final String body;

    private Reply(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
    }

    static Reply json(JsonObject json) {
        return new Reply("application/json; charset=utf-8", json.toString());
    }

    /**
     * A success in the JSON envelope app.billing.ApiResponse reads, with the message the app
     * shows when show is set; the payload is added to it.
     */
    static JsonObject jsonSuccess(String title, String message, boolean show) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.addProperty("messagetitle", title);
        json.addProperty("message", message);
        json.addProperty("show", show);
        json.addProperty("goback", false);
        json.addProperty("errorcode", "");
        return json;
    }

    /** A JSON failure the app shows, staying on its screen. */
    static Reply jsonFailure(String title, String message, String errorCode) {
        JsonObject json = jsonSuccess(title, message, true);
        json.addProperty("status", "fail");
        json.addProperty("errorcode", errorCode);
        return json(json);
    }

    /** A JSON failure the app shows; with goBack, closing the message closes the screen. */
    static Reply jsonFailure(String title, String message, boolean goBack) {
        JsonObject json = jsonSuccess(title, message, true);
        json.addProperty("status", "fail");
        json.addProperty("goback", goBack);
        return json(json);
    }

    /** A PDF document, written in plain ASCII. */
    static Reply pdf(String document) {
        return new Reply("application/pdf", document);
    }

    static final class Xml {

        private final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");

        private Xml(String status) {
            add("status", status);
        }

        static Xml success() {
            return new Xml("success");
        }

        /** A failure the app shows (show) or keeps quiet (not show), staying on its screen. */
        static Xml failure(String title, String message, boolean show, String errorCode) {
            return new Xml("fail").add("message", message).add("messagetitle", title)
                    .add("show", show).add("goback", false).add("errorcode", errorCode);
        }

        Xml open(String name) {
            xml.append('<').append(name).append('>');
            return this;
        }

        Xml close(String name) {
            xml.append("</").append(name).append('>');
            return this;
        }

        /** A leaf element with the value's text. */
        Xml add(String name, Object value) {
            open(name);
            String text = String.valueOf(value);
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                switch (c) {
                    case '<': xml.append("&lt;"); break;
                    case '>': xml.append("&gt;"); break;
                    case '&': xml.append("&amp;"); break;
                    default: xml.append(c);
                }
            }
            return close(name);
        }

        Reply reply() {
            return new Reply("text/xml; charset=utf-8", xml + "</response>");
        }
    }
}
