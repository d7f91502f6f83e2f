/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/card.media.php, an
 * image of the signed-in line's card application (mediaId scan1, scan2 or camera; "image" the Base64
 * JPEG), kept in its place; refused without an application in progress or an image.
 */
package carrier;

import java.util.Arrays;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class CardMediaEndpoint extends Endpoint {

    CardMediaEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        String image = form.get("image");
        if (user == null || !Arrays.asList("scan1", "scan2", "camera").contains(form.get("mediaId"))
                || image == null || image.isEmpty() || !state.keepCardMedia(user, form.get("mediaId"), image)) {
            return CardSubmitEndpoint.reply(false, "The image was not kept.");
        }
        return CardSubmitEndpoint.reply(true, "The image is kept.");
    }
}
