/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/register.php, a new
 * account on one of the operator's lines that has none. The user name must be free. A sign-up
 * that brings the key pair the automatic check tied to this line (keys.php, login_status.php)
 * opens the account at once and signs it in (user fields and session, as
 * app.content.AskForCodeParser reads them); any other waits for the code texted to the line
 * (askforcode), which activation.php takes.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class RegisterEndpoint extends Endpoint {

    RegisterEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String phone = form.get("phone");
        String username = form.get("username");
        if (state.usernameTaken(username)) {
            return Reply.Xml.failure("Register", "This user name is taken, please choose another.", true, "username_taken").reply();
        }
        if (state.userByPhone(phone) != null) {
            return Reply.Xml.failure("Register", "This number already has an account.", true, "phone_registered").reply();
        }
        CarrierState.FreeLine line = state.freeLine(phone);
        if (line == null) {
            return Reply.Xml.failure("Register", "This number is not on our network.", true, "unknown_line").reply();
        }
        CarrierState.User user = new CarrierState.User();
        user.username = username;
        user.password = form.get("password");
        user.firstname = form.get("firstname");
        user.lastname = form.get("lastname");
        user.email = form.get("email");
        user.phone = phone;
        user.tariff = line.tariff;
        user.tariffType = line.tariffType;
        user.pincode = line.pincode;
        if (state.keysOfLine(form.get("publickey"), form.get("key"), phone)) {
            state.addUser(user);
            return LoginEndpoint.withUser(Reply.Xml.success().add("askforcode", false), user, state.openSession(user)).reply();
        }
        state.holdSignUp(user);
        state.text(phone, "Your activation code is " + state.newCode("signup:" + phone) + ".");
        return Reply.Xml.success().add("askforcode", true).reply();
    }
}
