package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the login tests read back from the running backend stand-in: the verify code it "sent" (as a
 * person reads the SMS) and the state the app's calls changed.
 */
public final class LoginProbe {

    private LoginProbe() {
    }

    /** The code last issued for the phone; kind is "login" or "forget". */
    public static String code(String phone, String kind) {
        return BackendServer.store().codes.get(phone + "|" + kind);
    }

    public static boolean userExists(String phone) {
        return BackendServer.store().userByPhone(phone) != null;
    }

    public static int sex(String phone) {
        return BackendServer.store().userByPhone(phone).sex;
    }

    public static String cnName(String phone) {
        return BackendServer.store().userByPhone(phone).cnName;
    }

    public static long userId(String phone) {
        return BackendServer.store().userByPhone(phone).userId;
    }

    /** Ids of the user's messages, in the server's list order. */
    public static List<Long> messageIds(long userId) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject m : BackendServer.store().messages) {
            if (m.get("userId").getAsLong() == userId) {
                ids.add(m.get("id").getAsLong());
            }
        }
        return ids;
    }

    public static int messageState(long id) {
        for (JsonObject m : BackendServer.store().messages) {
            if (m.get("id").getAsLong() == id) {
                return m.get("state").getAsInt();
            }
        }
        return -1;
    }
}
