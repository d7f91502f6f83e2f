/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/keys.php, the
 * first step of the automatic sign-in check (app.network.KeyFetchTask). It makes a new RSA key
 * pair, keeps it, and answers with both keys (base64), as app.content.KeysParser reads them.
 */
package carrier;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class KeysEndpoint extends Endpoint {

    KeysEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        KeyPair pair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        state.keepKeys(publicKey, privateKey);
        return Reply.Xml.success().add("publickey", publicKey).add("privatekey", privateKey).reply();
    }
}
