/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/card.remove_media.php,
 * drops the image of the signed-in line's card application named by mediaId.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class CardRemoveMediaEndpoint extends Endpoint {

    CardRemoveMediaEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null || !state.keepCardMedia(user, form.get("mediaId"), null)) {
            return CardSubmitEndpoint.reply(false, "The image was not removed.");
        }
        return CardSubmitEndpoint.reply(true, "The image is removed.");
    }
}
