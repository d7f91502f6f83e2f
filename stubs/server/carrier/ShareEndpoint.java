/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/share.php, the
 * texts to share for the type asked for ("app": the app itself), as app.content.SocialShareParser
 * reads them.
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
