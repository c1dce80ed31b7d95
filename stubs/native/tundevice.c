/*
 * Stand-in for the kernel's tun device, which a VpnService gets from Builder.establish() and which
 * can't be had under Robolectric: a SOCK_SEQPACKET socket pair keeps each IP packet whole, like a tun
 * device does. One end goes to the app as its tunnel, the run reads and writes the other.
 */
#include <jni.h>
#include <sys/socket.h>

/* Returns the two ends as java.io.FileDescriptor objects, or null when no pair can be made. */
JNIEXPORT jobjectArray JNICALL Java_standin_host_TunDevice_socketPair(JNIEnv *env, jclass cls) {
    int fds[2];
    if (socketpair(AF_UNIX, SOCK_SEQPACKET, 0, fds) != 0) return NULL;
    jclass fdClass = (*env)->FindClass(env, "java/io/FileDescriptor");
    jmethodID init = (*env)->GetMethodID(env, fdClass, "<init>", "()V");
    jfieldID fdField = (*env)->GetFieldID(env, fdClass, "fd", "I");
    jobjectArray ends = (*env)->NewObjectArray(env, 2, fdClass, NULL);
    for (int i = 0; i < 2; i++) {
        jobject end = (*env)->NewObject(env, fdClass, init);
        (*env)->SetIntField(env, end, fdField, fds[i]);
        (*env)->SetObjectArrayElement(env, ends, i, end);
    }
    return ends;
}
