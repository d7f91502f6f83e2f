/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/share.php, the
 * texts to share for the type asked for ("app": the app itself; "news": the news item newsid,
 * made from the item), as app.content.SocialShareParser reads them. An unknown type or item is
 * refused.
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
        if ("news".equals(form.get("type"))) {
            CarrierState.News item = state.newsItem(form.get("newsid"));
            if (item == null) {
                return Reply.Xml.failure("Share", "There is nothing to share.", true, "unknown_item").reply();
            }
            String root = "http://" + exchange.getRequestHeaders().getFirst("Host");
            return Reply.Xml.success().add("facebooktext", item.title).add("facebooktitle", item.title)
                    .add("facebookdescription", item.description).add("facebooklink", root + item.link)
                    .add("facebookimage", root + item.image).add("twittertext", item.title + " " + root + item.link).reply();
        }
        CarrierState.Share share = state.share(form.get("type"));
        if (share == null) {
            return Reply.Xml.failure("Share", "There is nothing to share.", true, "unknown_type").reply();
        }
        return Reply.Xml.success()
                .add("facebooktitle", share.facebooktitle)
                .add("facebooktext", share.facebooktext)
                .add("facebookdescription", share.facebookdescription)
                .add("facebooklink", share.facebooklink)
                .add("facebookimage", share.facebookimage)
                .add("twittertext", share.twittertext)
                .reply();
    }
}
