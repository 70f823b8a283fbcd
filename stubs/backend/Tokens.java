// Stand-in for the sign-in service's tokens (AWS Cognito JWTs): unsigned JWT-shaped strings that the backend replacement reads.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A token is base64url(header).base64url(claims). with an empty signature. The claims are sub
 * (the user's id), phone_number, cognito:username and token_use ("access" or "id").
 */
public final class Tokens {

    private static final Base64.Encoder ENCODER = Base64.getUrlEncoder().withoutPadding();

    private Tokens() { }

    public static String issue(UserRegistry.Account account, String tokenUse) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", account.id);
        claims.addProperty("phone_number", account.phone);
        claims.addProperty("cognito:username", account.username);
        claims.addProperty("token_use", tokenUse);
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
    }

    /**
     * The claims of a token, or null when it is not one.
     */
    public static JsonObject claims(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The user id (sub) a token was issued for, or null when it is not a token.
     */
    public static String subject(String token) {
        JsonObject claims = claims(token);
        return claims == null || !claims.has("sub") ? null : claims.get("sub").getAsString();
    }

    private static String encode(String json) {
        return ENCODER.encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
