/*
 * Keeps the last login's name, password, auth type and account id in its own preference file,
 * behind a lazily created singleton. init must run before any setter, because it creates the
 * SharedPreferences the other methods use; until then getLoginIdentity returns null. Writes use
 * commit, so they reach disk before the method returns.
 */
package cn.galsalor.common.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LoginSp {
    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile LoginSp loginSp;
    private final String fileName = "login.ini";
    private final String KEY_LOGIN_NAME = "loginName";//登录名称
    private final String KEY_PWD_TYPE = "auth_type";//登录密码身份类型
    private final String KEY_PWD = "pwd";//登录密码
    private final String KEY_LOGIN_ID = "loginId";//登录账号ID

    private Context ctx;
    SharedPreferences sharedPreferences;



    private LoginSp() {

    }

    public static LoginSp getInstance() {
        if (loginSp == null) {
            synchronized (LoginSp.class) {
                if (loginSp == null) {
                    loginSp = new LoginSp();
                }
            }
        }
        return loginSp;
    }

    /**
     * Returns an identity only when a non-empty name and a non-zero id are stored; the password
     * may be null. The type is stored as an int and cut to a byte, so 1 stays 1 but 300 becomes
     * 44. It defaults to 1.
     */
    public SpLoginIdentity getLoginIdentity() {
        if (this.sharedPreferences != null) {
            String loginName = this.sharedPreferences.getString(KEY_LOGIN_NAME, null);
            String pwd = this.sharedPreferences.getString(KEY_PWD, null);
            long loginId = this.sharedPreferences.getLong(KEY_LOGIN_ID, 0);
            byte authType = (byte) this.sharedPreferences.getInt(KEY_PWD_TYPE, 1);
            if (!TextUtils.isEmpty(loginName) && loginId != 0) {
                return new SpLoginIdentity(loginName, pwd, authType, loginId);
            }
        }
        return null;
    }

    public void init(Context ctx) {
        // Can be called again; each call reopens login.ini from the given context.
        this.ctx = ctx;
        this.sharedPreferences = ctx.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
    }

    public void setLoginInfo(String loginName, String pwd, int type, long loginId) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(KEY_LOGIN_NAME, loginName);
        editor.putString(KEY_PWD, pwd);
        editor.putInt(KEY_PWD_TYPE, type);
        editor.putLong(KEY_LOGIN_ID, loginId);
        editor.commit();
    }

    /**
     * Changes only the password; the name, type and id stay as they were.
     */
    public void updateLoginPassWord(String pwd) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(KEY_PWD, pwd);
        editor.commit();
    }


    /**
     * An inner, non-static class, so each instance keeps a reference to the LoginSp that created
     * it.
     */
    public class SpLoginIdentity {
        private String loginName;
        private String pwd;
        private byte authType;
        private long loginId;

        public SpLoginIdentity(String loginName, String pwd, byte authType, long loginId) {
            this.loginName = loginName;
            this.pwd = pwd;
            this.authType = authType;
            this.loginId = loginId;
        }

        public byte getAuthType() {
            return authType;
        }

        public long getLoginId() {
            return loginId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getPwd() {
            return pwd;
        }

        /**
         * Takes an int, which widens into the long field, so ids beyond the int range cannot be
         * set through this method.
         */
        public void setLoginId(int loginId) {
            this.loginId = loginId;
        }
    }


}
