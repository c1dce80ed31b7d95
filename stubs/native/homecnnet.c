/*
 * Stand-in for the native VPN session library "homecnnet" that HomeUdpSession loads (the real one
 * is an Android-only binary that can't be had here). It implements every native HomeUdpSession
 * declares over plain UDP to the stand-in access server (stubs/server).
 *
 * Client -> server datagrams start with one op byte, then big-endian fields (str/bytes are an
 * int32 length and the bytes):
 *   'C' call    int64 id, int32 timeoutMs, str name, bytes body  (asyncCall / syncCall)
 *   'N' notify  int64 id, int32 timeoutMs, str name, bytes body  (no reply)
 *   'D' data    bytes ipPacket
 *   'S' start VPN session, 'P' stop VPN session, 'B' bye (logout)
 * Server -> client datagrams are exactly the frames UdpSessionManager.dispatchNetData reads
 * (int16 type 0 notify, 1 rpc reply, 2 raw packet). An rpc reply whose id belongs to a pending
 * syncCall is handed to that call; every other frame is queued for getNetData.
 * connect() opens the socket and makes the ".hello" call, whose reply body is int64 session id and
 * str connection id.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <netdb.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define SESSION_TYPES 4
#define MAX_DATAGRAM 65536

typedef struct frame {
    struct frame *next;
    int len;
    unsigned char data[];
} frame;

typedef struct {
    pthread_mutex_t lock;
    pthread_cond_t changed;
    int fd;                 /* UDP socket, -1 when closed */
    unsigned generation;    /* bumped on every close, so an old receiver stops */
    int64_t session_id;
    char conn_id[128];
    unsigned char *server_key;
    int server_key_len;
    frame *queue_head, *queue_tail;  /* frames for getNetData */
    int64_t wait_id;                 /* id of the pending syncCall, 0 when none */
    frame *wait_reply;
    int64_t next_own_id;
} session;

static session sessions[SESSION_TYPES];
static pthread_once_t sessions_once = PTHREAD_ONCE_INIT;

static void init_sessions(void) {
    for (int i = 0; i < SESSION_TYPES; i++) {
        pthread_mutex_init(&sessions[i].lock, NULL);
        pthread_cond_init(&sessions[i].changed, NULL);
        sessions[i].fd = -1;
        sessions[i].next_own_id = 1;
    }
}

static session *get_session(jint type) {
    pthread_once(&sessions_once, init_sessions);
    return (type >= 0 && type < SESSION_TYPES) ? &sessions[type] : NULL;
}

/* ---- big-endian packing ---- */

typedef struct {
    unsigned char *buf;
    int len, cap;
} packer;

static void put(packer *p, const void *src, int n) {
    if (p->len + n > p->cap) {
        p->cap = (p->len + n) * 2 + 64;
        p->buf = realloc(p->buf, p->cap);
    }
    memcpy(p->buf + p->len, src, n);
    p->len += n;
}

static void put_u8(packer *p, unsigned char v) { put(p, &v, 1); }

static void put_i32(packer *p, int32_t v) {
    unsigned char b[4] = {(unsigned char) (v >> 24), (unsigned char) (v >> 16), (unsigned char) (v >> 8), (unsigned char) v};
    put(p, b, 4);
}

static void put_i64(packer *p, int64_t v) {
    put_i32(p, (int32_t) (v >> 32));
    put_i32(p, (int32_t) v);
}

static void put_bytes(packer *p, const void *src, int n) {
    put_i32(p, n);
    if (n > 0) put(p, src, n);
}

static int32_t get_i32(const unsigned char *b) {
    return (int32_t) (((uint32_t) b[0] << 24) | ((uint32_t) b[1] << 16) | ((uint32_t) b[2] << 8) | b[3]);
}

static int64_t get_i64(const unsigned char *b) {
    return ((int64_t) get_i32(b) << 32) | (uint32_t) get_i32(b + 4);
}

/* ---- socket and receiver ---- */

static frame *new_frame(const unsigned char *data, int len) {
    frame *f = malloc(sizeof(frame) + len);
    f->next = NULL;
    f->len = len;
    memcpy(f->data, data, len);
    return f;
}

typedef struct {
    session *s;
    int fd;
    unsigned generation;
} receiver_args;

static void *receive_loop(void *arg) {
    receiver_args a = *(receiver_args *) arg;
    free(arg);
    unsigned char *buf = malloc(MAX_DATAGRAM);
    for (;;) {
        ssize_t n = recv(a.fd, buf, MAX_DATAGRAM, 0);
        pthread_mutex_lock(&a.s->lock);
        if (a.s->generation != a.generation) {
            pthread_mutex_unlock(&a.s->lock);
            break;
        }
        if (n < 0) {
            pthread_mutex_unlock(&a.s->lock);
            if (errno == EINTR || errno == EAGAIN || errno == ECONNREFUSED) continue;
            break;
        }
        if (n < 2) {
            pthread_mutex_unlock(&a.s->lock);
            continue;
        }
        int type = (buf[0] << 8) | buf[1];
        frame *f = new_frame(buf, (int) n);
        if (type == 1 && n >= 10 && a.s->wait_id != 0 && get_i32(buf + 2) == (int32_t) a.s->wait_id) {
            free(a.s->wait_reply);
            a.s->wait_reply = f;
        } else if (a.s->queue_tail) {
            a.s->queue_tail->next = f;
            a.s->queue_tail = f;
        } else {
            a.s->queue_head = a.s->queue_tail = f;
        }
        pthread_cond_broadcast(&a.s->changed);
        pthread_mutex_unlock(&a.s->lock);
    }
    free(buf);
    return NULL;
}

/* Caller holds the lock. */
static void close_locked(session *s) {
    if (s->fd >= 0) {
        shutdown(s->fd, SHUT_RDWR);
        close(s->fd);
    }
    s->fd = -1;
    s->generation++;
    s->session_id = 0;
    s->conn_id[0] = 0;
    pthread_cond_broadcast(&s->changed);
}

static int send_packed(session *s, packer *p) {
    int ok = 0;
    pthread_mutex_lock(&s->lock);
    if (s->fd >= 0) ok = send(s->fd, p->buf, p->len, 0) == p->len;
    pthread_mutex_unlock(&s->lock);
    free(p->buf);
    return ok;
}

static void pack_call(packer *p, char op, int64_t id, int timeout, const char *name, const void *body, int body_len) {
    put_u8(p, (unsigned char) op);
    put_i64(p, id);
    put_i32(p, timeout);
    put_bytes(p, name, (int) strlen(name));
    put_bytes(p, body, body_len);
}

/*
 * Sends a call and waits up to timeout_ms for its reply frame. Returns the reply frame (int16 type,
 * int32 id, int32 status, bytes payload) or NULL.
 */
static frame *call_and_wait(session *s, int64_t id, const char *name, const void *body, int body_len, int timeout_ms) {
    packer p = {0};
    pack_call(&p, 'C', id, timeout_ms, name, body, body_len);
    pthread_mutex_lock(&s->lock);
    free(s->wait_reply);
    s->wait_reply = NULL;
    s->wait_id = id;
    unsigned generation = s->generation;
    int sent = s->fd >= 0 && send(s->fd, p.buf, p.len, 0) == p.len;
    free(p.buf);
    struct timeval now;
    gettimeofday(&now, NULL);
    struct timespec deadline;
    int64_t end_us = (int64_t) now.tv_sec * 1000000 + now.tv_usec + (int64_t) timeout_ms * 1000;
    deadline.tv_sec = end_us / 1000000;
    deadline.tv_nsec = (end_us % 1000000) * 1000;
    while (sent && s->wait_reply == NULL && s->generation == generation) {
        if (pthread_cond_timedwait(&s->changed, &s->lock, &deadline) == ETIMEDOUT) break;
    }
    frame *reply = s->wait_reply;
    s->wait_reply = NULL;
    s->wait_id = 0;
    pthread_mutex_unlock(&s->lock);
    return reply;
}

/* Reply payload of a frame from call_and_wait, NULL when the status is not 0. */
static const unsigned char *reply_payload(frame *f, int *len) {
    if (f == NULL || f->len < 14 || get_i32(f->data + 6) != 0) return NULL;
    *len = get_i32(f->data + 10);
    if (*len < 0 || 14 + *len > f->len) return NULL;
    return f->data + 14;
}

/* ---- JNI ---- */

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_zalnemex_lordeto_base_jniutil_HomeUdpSession_##name

JNI(void, init)(JNIEnv *env, jclass cls, jboolean debug) {
    pthread_once(&sessions_once, init_sessions);
}

/* Temporary sessions share the last slot, as every other call is keyed by the session type. */
JNI(jlong, newUdpSession)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) get_session(SESSION_TYPES - 1);
}

JNI(jint, getFd)(JNIEnv *env, jclass cls, jint type) {
    session *s = get_session(type);
    if (!s) return -1;
    pthread_mutex_lock(&s->lock);
    int fd = s->fd;
    pthread_mutex_unlock(&s->lock);
    return fd;
}

/*
 * username and passwd identify the app and device to the server. The caller passes its connect
 * timeout in seconds as the last argument; the other two ints are sent along unchanged.
 */
JNI(jboolean, connect)(JNIEnv *env, jclass cls, jint type, jbyteArray serverPubKey, jstring domain, jint port,
                       jstring username, jstring passwd, jint upDownPort, jint updownlimit, jint socketType) {
    session *s = get_session(type);
    if (!s || domain == NULL) return JNI_FALSE;
    const char *host = (*env)->GetStringUTFChars(env, domain, NULL);
    char service[16];
    snprintf(service, sizeof service, "%d", port);
    struct addrinfo hints = {0}, *addr = NULL;
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_DGRAM;
    int rc = getaddrinfo(host, service, &hints, &addr);
    (*env)->ReleaseStringUTFChars(env, domain, host);
    if (rc != 0) return JNI_FALSE;
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    if (fd < 0 || connect(fd, addr->ai_addr, addr->ai_addrlen) != 0) {
        if (fd >= 0) close(fd);
        freeaddrinfo(addr);
        return JNI_FALSE;
    }
    freeaddrinfo(addr);

    pthread_mutex_lock(&s->lock);
    close_locked(s);
    s->fd = fd;
    free(s->server_key);
    s->server_key_len = serverPubKey ? (*env)->GetArrayLength(env, serverPubKey) : 0;
    s->server_key = malloc(s->server_key_len + 1);
    if (s->server_key_len > 0) (*env)->GetByteArrayRegion(env, serverPubKey, 0, s->server_key_len, (jbyte *) s->server_key);
    receiver_args *args = malloc(sizeof(receiver_args));
    args->s = s;
    args->fd = fd;
    args->generation = s->generation;
    int64_t hello_id = s->next_own_id++;
    pthread_mutex_unlock(&s->lock);
    pthread_t thread;
    pthread_create(&thread, NULL, receive_loop, args);
    pthread_detach(thread);

    packer body = {0};
    const char *user = username ? (*env)->GetStringUTFChars(env, username, NULL) : "";
    const char *pass = passwd ? (*env)->GetStringUTFChars(env, passwd, NULL) : "";
    put_bytes(&body, user, (int) strlen(user));
    put_bytes(&body, pass, (int) strlen(pass));
    put_i32(&body, upDownPort);
    put_i32(&body, updownlimit);
    if (username) (*env)->ReleaseStringUTFChars(env, username, user);
    if (passwd) (*env)->ReleaseStringUTFChars(env, passwd, pass);

    int timeout_ms = (socketType > 0 ? socketType : 3) * 1000;
    frame *reply = call_and_wait(s, hello_id, ".hello", body.buf, body.len, timeout_ms);
    free(body.buf);
    int len = 0;
    const unsigned char *payload = reply_payload(reply, &len);
    jboolean ok = JNI_FALSE;
    pthread_mutex_lock(&s->lock);
    if (payload && len >= 12 && s->fd == fd) {
        int id_len = get_i32(payload + 8);
        if (id_len >= 0 && 12 + id_len <= len && id_len < (int) sizeof s->conn_id) {
            s->session_id = get_i64(payload);
            memcpy(s->conn_id, payload + 12, id_len);
            s->conn_id[id_len] = 0;
            ok = JNI_TRUE;
        }
    }
    if (!ok && s->fd == fd) close_locked(s);
    pthread_mutex_unlock(&s->lock);
    free(reply);
    return ok;
}

/* Blocks until a frame arrives, also while no session is connected. */
JNI(jbyteArray, getNetData)(JNIEnv *env, jclass cls, jint type) {
    session *s = get_session(type);
    if (!s) return NULL;
    pthread_mutex_lock(&s->lock);
    while (s->queue_head == NULL) pthread_cond_wait(&s->changed, &s->lock);
    frame *f = s->queue_head;
    s->queue_head = f->next;
    if (s->queue_head == NULL) s->queue_tail = NULL;
    pthread_mutex_unlock(&s->lock);
    jbyteArray out = (*env)->NewByteArray(env, f->len);
    (*env)->SetByteArrayRegion(env, out, 0, f->len, (const jbyte *) f->data);
    free(f);
    return out;
}

JNI(void, sendIPPacket)(JNIEnv *env, jclass cls, jint type, jint size, jbyteArray data) {
    session *s = get_session(type);
    if (!s || data == NULL) return;
    int len = (*env)->GetArrayLength(env, data);
    if (size < len) len = size;
    if (len <= 0) return;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    packer p = {0};
    put_u8(&p, 'D');
    put_bytes(&p, bytes, len);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    send_packed(s, &p);
}

static void send_op(jint type, char op) {
    session *s = get_session(type);
    if (!s) return;
    packer p = {0};
    put_u8(&p, (unsigned char) op);
    send_packed(s, &p);
}

JNI(void, startVPNSession)(JNIEnv *env, jclass cls, jint type) { send_op(type, 'S'); }

JNI(void, stopVPNSession)(JNIEnv *env, jclass cls, jint type) { send_op(type, 'P'); }

JNI(jlong, getSessionId)(JNIEnv *env, jclass cls, jint type) {
    session *s = get_session(type);
    if (!s) return 0;
    pthread_mutex_lock(&s->lock);
    jlong id = s->session_id;
    pthread_mutex_unlock(&s->lock);
    return id;
}

JNI(jstring, getConnId)(JNIEnv *env, jclass cls, jint type) {
    session *s = get_session(type);
    if (!s) return NULL;
    char id[128];
    pthread_mutex_lock(&s->lock);
    memcpy(id, s->conn_id, sizeof id);
    pthread_mutex_unlock(&s->lock);
    return id[0] ? (*env)->NewStringUTF(env, id) : NULL;
}

JNI(jbyteArray, getServerEccPubKey)(JNIEnv *env, jclass cls, jint type) {
    session *s = get_session(type);
    if (!s) return NULL;
    pthread_mutex_lock(&s->lock);
    jbyteArray out = (*env)->NewByteArray(env, s->server_key_len);
    if (s->server_key_len > 0) (*env)->SetByteArrayRegion(env, out, 0, s->server_key_len, (const jbyte *) s->server_key);
    pthread_mutex_unlock(&s->lock);
    return out;
}

JNI(void, logout)(JNIEnv *env, jclass cls, jint type) {
    session *s = get_session(type);
    if (!s) return;
    send_op(type, 'B');
    pthread_mutex_lock(&s->lock);
    close_locked(s);
    pthread_mutex_unlock(&s->lock);
}

static void send_call(JNIEnv *env, jint type, char op, jlong id, jstring name, jbyteArray data, jint timeout) {
    session *s = get_session(type);
    if (!s || name == NULL) return;
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    int len = data ? (*env)->GetArrayLength(env, data) : 0;
    jbyte *bytes = data ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    packer p = {0};
    pack_call(&p, op, id, timeout, n, bytes, len);
    if (bytes) (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    (*env)->ReleaseStringUTFChars(env, name, n);
    send_packed(s, &p);
}

/* The reply arrives later through getNetData as an rpc reply frame carrying the same id. */
JNI(jint, asyncCall)(JNIEnv *env, jclass cls, jint type, jlong minVersion, jstring name, jbyteArray data, jint timeout) {
    send_call(env, type, 'C', minVersion, name, data, timeout);
    return 0;
}

/* Returns the reply payload, or null when the call fails or no reply comes within timeout ms. */
JNI(jbyteArray, syncCall)(JNIEnv *env, jclass cls, jint type, jlong minVersion, jstring name, jbyteArray data, jint timeout) {
    session *s = get_session(type);
    if (!s || name == NULL) return NULL;
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    int len = data ? (*env)->GetArrayLength(env, data) : 0;
    jbyte *bytes = data ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    frame *reply = call_and_wait(s, minVersion, n, bytes, len, timeout);
    if (bytes) (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    (*env)->ReleaseStringUTFChars(env, name, n);
    int payload_len = 0;
    const unsigned char *payload = reply_payload(reply, &payload_len);
    jbyteArray out = NULL;
    if (payload) {
        out = (*env)->NewByteArray(env, payload_len);
        (*env)->SetByteArrayRegion(env, out, 0, payload_len, (const jbyte *) payload);
    }
    free(reply);
    return out;
}

JNI(void, notifyCall)(JNIEnv *env, jclass cls, jint type, jlong minVersion, jstring name, jbyteArray data, jint timeout) {
    send_call(env, type, 'N', minVersion, name, data, timeout);
}

/* Drops the connection; the next connect starts a new session. */
JNI(void, resetSession)(JNIEnv *env, jclass cls, jint type, jint sessionArg) {
    session *s = get_session(type);
    if (!s) return;
    pthread_mutex_lock(&s->lock);
    close_locked(s);
    pthread_mutex_unlock(&s->lock);
}
