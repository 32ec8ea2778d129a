/*
 * Declares native encryption, decryption and key-lookup methods from the "security" library, and
 * keeps one lazily created shared instance holding a private key that callers set before use.
 */
package cn.galsalor.security;

public class Security {

    public native  void  Rc4Decrypt(byte[] key, byte[] buffer, int bufLen);

    static {
        // Runs on first use of the class, so every native method depends on it; if the library
        // cannot load, class initialization fails.
        System.loadLibrary("security");
    }
    public native  byte[] Encrypt(byte[] data, int dataLen, byte[] key, int keyLen);
    public native  byte[] Decrypt(byte[] data, int dataLen, byte[] key, int keyLen);
    public native  byte[] EncryptByPubKey(byte[] aesEncrytedData, int dataLen, short index, int offset);

    public native  byte[] DecryptByPubKey(byte[] aesEncrytedData, int dataLen, short index, int offset);

    public native short GetPubKeyIdx();

    public native short GetPubKeysNum();

    public native  String getSignKey();

    public native  String getTranslateAppId();

    public native  String getTranslateAppKey();


    /**
     * Volatile so the double-checked locking below hands other threads a fully constructed
     * instance.
     */
    private  volatile static Security instance;

    public static Security getInstance(){
        if(instance == null){
            synchronized (Security.class){
                // Second check stops two threads that both passed the first check from each
                // creating an instance.
                if(instance == null){
                    instance = new Security();
                }
            }
        }
        return instance;
    }


    private byte[] PRIVATE_KEY; //使用之前需要先设置

    public byte[] getPrivateKey() {
        return PRIVATE_KEY;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getPrivateKey.
     */
    public void setPrivateKey(byte[] PRIVATE_KEY) {
        this.PRIVATE_KEY = PRIVATE_KEY;
    }
}
