/*
 * Java side of a set of JNI calls. openMicphone calls filterAudio and typeTest, passes a ten-char
 * array holding the values 0 to 9 to sumArray, then calls two static natives and prints the
 * results. closeMicphone only prints.
 */
package com.galsalor.audiotoolkit;

public class AudioRecord {
    /**
     * Declared native, so the library that implements it must already be loaded in the process;
     * otherwise the call throws UnsatisfiedLinkError.
     */
    public native int filterAudio();

    public void openMicphone() {
        System.out.println("java openMicphone");
        int testFilter = filterAudio();
        typeTest();
        System.out.println("testFilter is " + testFilter);

        char bb[] = new char[10];
        for( int i= 0; i < 10; ++ i) {
            bb[i] = (char) i;
        }
        int sum = sumArray(bb);
        System.out.println("sum = " + sum);

        callJavaStaticMethod();
        callJavaInstaceMethod();
    }

    public void closeMicphone() {
        System.out.println("java closeMicphone");
    }
    public void test() {
    }

    public native void typeTest();
    private native int sumArray(char arr[]);
    public native static void callJavaStaticMethod();
    public native static void callJavaInstaceMethod();
}
