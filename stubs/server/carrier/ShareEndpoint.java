/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/share.php, what to
 * post when a news item (type "news", newsid) is shared to Facebook or Twitter, made from the
 * item, as app.content.SocialShareParser reads it. An unknown item is refused.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ShareEndpoint extends Endpoint {

    ShareEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.News item = "news".equals(form.get("type")) ? state.newsItem(form.get("newsid")) : null;
        if (item == null) {
            return Reply.Xml.failure("Share", "There is nothing to share.", true, "unknown_item").reply();
        }
        String root = "http://" + exchange.getRequestHeaders().getFirst("Host");
        return Reply.Xml.success().add("facebooktext", item.title).add("facebooktitle", item.title)
                .add("facebookdescription", item.description).add("facebooklink", root + item.link)
                .add("facebookimage", root + item.image).add("twittertext", item.title + " " + root + item.link).reply();
    }
}
