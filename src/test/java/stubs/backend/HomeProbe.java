package stubs.backend;

/**
 * What the home and personal-centre tests read back from the running backend stand-in: the verify
 * code it "sent" to a phone (as a person reads the SMS) and the profile the app's calls changed.
 */
public final class HomeProbe {

    private HomeProbe() {
    }

    /** The code last issued for the phone; kind is "login", "forget" or "setting". */
    public static String code(String phone, String kind) {
        return BackendServer.store().codes.get(phone + "|" + kind);
    }

    public static int sex(String phone) {
        return user(phone).sex;
    }

    public static long birthday(String phone) {
        return user(phone).birthday;
    }

    public static String headImg(String phone) {
        return user(phone).headImg;
    }

    public static String cnName(String phone) {
        return user(phone).cnName;
    }

    public static String password(String phone) {
        return user(phone).password;
    }

    public static boolean loggedIn(String token) {
        return BackendServer.store().sessions.containsKey(token);
    }

    public static boolean guideDone(long userId, long type) {
        return BackendServer.store().guidesDone.containsKey(userId)
                && BackendServer.store().guidesDone.get(userId).contains(type);
    }

    private static Store.User user(String phone) {
        return BackendServer.store().userByPhone(phone);
    }
}
