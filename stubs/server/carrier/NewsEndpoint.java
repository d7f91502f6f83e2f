/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/news.php, the news,
 * or the one item newsid names, as app.content.NewsParser reads them, each under <news>; pictures
 * and links are pages of this server. An unknown newsid is refused.
 */
package carrier;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class NewsEndpoint extends Endpoint {

    NewsEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String id = form.get("newsid");
        List<CarrierState.News> items = state.news();
        if (id != null) {
            CarrierState.News item = state.newsItem(id);
            if (item == null) {
                return Reply.Xml.failure("News", "This news item is no longer available.", true, "unknown_news").reply();
            }
            items = Collections.singletonList(item);
        }
        String root = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Reply.Xml xml = Reply.Xml.success();
        for (CarrierState.News item : items) {
            xml.open("news").add("newsid", item.id).add("image", root + item.image)
                    .add("detailimage", root + item.detailImage).add("title", item.title).add("text", item.text)
                    .add("description", item.description).add("webview", item.webview).add("link", root + item.link)
                    .add("bannerimage", root + item.bannerImage).add("showbanner", item.showBanner)
                    .add("button_enabled", item.buttonEnabled).add("action_title", item.actionTitle)
                    .add("type", item.type).add("phone_number", item.phoneNumber).add("content", item.content)
                    .close("news");
        }
        return xml.reply();
    }
}
