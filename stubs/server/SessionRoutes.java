// Stands in for the backend's session and user-account service: login, logout, account lookup, one-time code, password, new users.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

public class SessionRoutes {
    private static final Random RANDOM = new Random();

    public static void register(Router router, Store store) {
        // The app posts here twice per login (the wrapper, then Retrofit); a wrong password is 422.
        router.route("POST", "/api/session/login", request -> {
            JsonObject body = request.json();
            JsonObject user = user(store, Store.text(body.get("username")));
            if (user == null || !user.get("password").getAsString().equals(Store.text(body.get("password")))) {
                return Reply.error(422, "Invalid username or password.");
            }
            JsonObject session = store.newSession(user.get("id").getAsString());
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "userName", "appName", "customerID", "enduserID", "personID", "businessID", "updatedAt"}) {
                data.add(key, user.get(key));
            }
            JsonObject tokens = new JsonObject();
            tokens.add("token", session.get("token"));
            tokens.add("refreshtoken", session.get("refreshtoken"));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.add("tokens", tokens);
            return Reply.ok(answer);
        });

        // {"userID": <login id>} ends that account's sessions.
        router.route("POST", "/api/session/logout", request -> {
            String userId = Store.text(request.json().get("userID"));
            if (store.byId("users", userId) == null) {
                return Reply.error(422, "Invalid user.");
            }
            store.endSessions(userId);
            return Reply.message("Logged out.");
        });

        // The account's person, as {"persons": [person]} (ForgotPassword reads the country of its first address).
        router.route("POST", "/api/user/userName", request -> {
            JsonObject user = user(store, Store.text(request.json().get("userName")));
            JsonObject person = user == null ? null : store.byId("persons", Store.text(user.get("personID")));
            if (person == null) {
                return Reply.error(422, "Invalid Username.");
            }
            JsonArray persons = new JsonArray();
            persons.add(person);
            JsonObject answer = new JsonObject();
            answer.add("persons", persons);
            return Reply.ok(answer);
        });

        // Issues a 6-digit one-time code, kept on the account; the SMS it would send is a log line.
        router.route("POST", "/api/user/forgotpassword", request -> {
            JsonObject body = request.json();
            JsonObject user = user(store, Store.text(body.get("username")));
            if (user == null) {
                return Reply.error(422, "Invalid Username.");
            }
            int otp = 100000 + RANDOM.nextInt(900000);
            user.addProperty("otp", otp);
            user.remove("otpVerified");
            JsonObject person = store.byId("persons", Store.text(user.get("personID")));
            String mobile = person == null ? user.get("userName").getAsString() : Store.text(person.get("mobileNumber"));
            System.out.println("SMS to " + Store.text(body.get("dialingCode")) + " " + mobile + ": your AQU one-time code is " + otp);
            return Reply.message("Check your messages for OTP to reset password.");
        });

        // Accepts only the code forgotpassword issued for that account.
        router.route("POST", "/api/user/otpVerification", request -> {
            JsonObject body = request.json();
            JsonObject user = user(store, Store.text(body.get("username")));
            if (user == null || !user.has("otp") || !user.get("otp").getAsString().equals(Store.text(body.get("otp")))) {
                return Reply.error(400, "Invalid OTP");
            }
            user.remove("otp");
            user.addProperty("otpVerified", true);
            return Reply.message("OTP verified.");
        });

        // Sets the password the next login checks, once the one-time code was verified.
        router.route("POST", "/api/user/updatePassword", request -> {
            JsonObject body = request.json();
            JsonObject user = user(store, Store.text(body.get("username")));
            if (user == null || !user.has("otpVerified")) {
                return Reply.error(400, "Verify the OTP sent to your mobile first.");
            }
            user.addProperty("password", Store.text(body.get("password")));
            user.remove("otpVerified");
            user.addProperty("updatedAt", Store.now());
            JsonObject answer = new JsonObject();
            answer.addProperty("updated", true);
            return Reply.ok(answer);
        });

        // A new account that can log in; a customer account acts for the person named by customerID.
        router.route("POST", "/api/user/user", request -> {
            JsonObject body = request.json();
            if (user(store, Store.text(body.get("userName"))) != null) {
                return Reply.error(422, "User Name already exists.");
            }
            JsonObject person = store.byId("persons", Store.text(body.get("customerID")));
            body.addProperty("personID", person == null ? null : person.get("id").getAsString());
            body.add("businessID", person == null ? null : person.get("businessID"));
            JsonObject user = store.insert("users", body);
            user.addProperty("id", user.get("id").getAsString());
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            return Reply.ok(answer);
        });
    }

    /** The account with this user name (names are compared ignoring case), or null. */
    static JsonObject user(Store store, String userName) {
        for (JsonObject user : store.all("users")) {
            if (user.get("userName").getAsString().equalsIgnoreCase(userName)) {
                return user;
            }
        }
        return null;
    }
}
