/* Stand-in for the game's native library cocos2dcpp; it is not the game. BuySuccess, which the Java side
   calls to tell the game of a purchase, writes the pay point and status it was given to the Android log. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_calvivan_BubbleSeaSaga_BubbleSeaSaga_BuySuccess(JNIEnv *env, jclass cls, jint payPoint, jint status)
{
    char text[64];
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    snprintf(text, sizeof text, "BuySuccess(%d, %d)", payPoint, status);
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}
