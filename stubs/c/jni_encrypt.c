/* Stand-in for the native key library jni_encrypt: getKey() answers the system property "shop.jni.key", or null. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_transsion_shopnc_member_account_GXEncryptionUtils_getKey(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "shop.jni.key");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, name);
}
