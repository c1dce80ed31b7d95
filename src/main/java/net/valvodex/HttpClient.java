/*
 * Builds OkHttp clients and request bodies and sends simple asynchronous GET and form POST
 * requests. Every call builds a new OkHttpClient from one lazily created, shared builder. That
 * builder sets 10-second connect, read and write timeouts and a hostname verifier that defers to
 * the platform default. Form data is collected in FormParams, whose ordered, repeatable fields
 * buildRequestBody turns into either a URL-encoded form or a multipart form. post and get return
 * at once, and OkHttp calls the Callback on one of its background threads.
 */
package net.valvodex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {

    private static OkHttpClient.Builder clientBuilder;

    /**
     * Delegates every check to HttpsURLConnection's default verifier, so hosts are checked the
     * same way the platform checks them.
     */
    public static class PlatformHostnameVerifier implements HostnameVerifier {
        public PlatformHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Form fields for a request body: text values and file parts, each name holding a list so a
     * field may repeat. Names keep their insertion order.
     */
    public static class FormParams {
        public Map<String, List<String>> textParams = new LinkedHashMap<>();
        public Map<String, List<FilePart>> fileParams = new LinkedHashMap<>();

        /**
         * One uploaded file: its content type, bytes and the file name sent with it.
         */
        public static class FilePart {
            public MediaType mediaType;
            public byte[] content;
            public String fileName;
        }

        public FormParams() {
        }

        public FormParams(String name, String value) {
            List<String> values = new ArrayList<>();
            values.add(value);
            textParams.put(name, values);
        }

        /**
         * Appends the other params' values after the values already held under the same name.
         */
        public void merge(FormParams other) {
            for (Map.Entry<String, List<String>> entry : other.textParams.entrySet()) {
                // A new list is created for a missing name, so this object never shares the other
                // object's list; for example a=[1] merged with a=[2] gives a=[1, 2].
                List<String> values = textParams.get(entry.getKey());
                if (values == null) {
                    values = new ArrayList<>();
                    textParams.put(entry.getKey(), values);
                }
                values.addAll(entry.getValue());
            }
            for (Map.Entry<String, List<FilePart>> entry : other.fileParams.entrySet()) {
                List<FilePart> parts = fileParams.get(entry.getKey());
                if (parts == null) {
                    parts = new ArrayList<>();
                    fileParams.put(entry.getKey(), parts);
                }
                parts.addAll(entry.getValue());
            }
        }
    }



    public static OkHttpClient buildClient() {
        return getClientBuilder().build();
    }

    public static RequestBody buildRequestBody(FormParams params) {
        // Without file parts the body is URL-encoded. With any file part, every text field becomes
        // a multipart part, followed by the files, and each part is named after its field.
        if (params.fileParams.isEmpty()) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (String name : params.textParams.keySet()) {
                for (String value : params.textParams.get(name)) {
                    formBuilder.add(name, value);
                }
            }
            return formBuilder.build();
        } else {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!params.textParams.isEmpty()) {
                for (Map.Entry<String, List<String>> texts : params.textParams.entrySet()) {
                    for (String value : texts.getValue()) {
                        multipartBuilder.addFormDataPart(texts.getKey(), value);
                    }
                }
            }
            for (Map.Entry<String, List<FormParams.FilePart>> files : params.fileParams.entrySet()) {
                for (FormParams.FilePart fp : files.getValue()) {
                    RequestBody fileBody = RequestBody.create(fp.mediaType, fp.content);
                    multipartBuilder.addFormDataPart(files.getKey(), fp.fileName, fileBody);
                }
            }
            return multipartBuilder.build();
        }
    }

    /**
     * Map keys are unique, so each name gets exactly one value, in the map's iteration order; a
     * LinkedHashMap {a=1, b=2} gives a=1&b=2.
     */
    static RequestBody buildFormBody(Map<String, String> paramsMap) {
        FormParams params = new FormParams();
        for (String name : paramsMap.keySet()) {
            String value = paramsMap.get(name);
            params.merge(new FormParams(name, value));
        }
        return buildRequestBody(params);
    }

    public static void post(String url, Map<String, String> paramsMap, Callback callback) {
        RequestBody body = buildFormBody(paramsMap);
        // An empty map still produces a form body, just with no fields.
        Request request = new Request.Builder().url(url).post(body).build();
        buildClient().newCall(request).enqueue(callback);
    }

    public static void get(String url, Callback callback) {
        // No body is sent; the Callback receives either the response or an IOException on failure.
        Request request = new Request.Builder().get().url(url).build();
        buildClient().newCall(request).enqueue(callback);
    }

    static OkHttpClient.Builder getClientBuilder() {
        // Checked once without the lock and again inside it, so only the first caller creates the
        // builder and later calls skip locking.
        if (clientBuilder == null) {
            synchronized (HttpClient.class) {
                if (clientBuilder == null) {
                    clientBuilder = new OkHttpClient().newBuilder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS);
                    clientBuilder.hostnameVerifier(new PlatformHostnameVerifier());
                }
            }
        }
        return clientBuilder;
    }

}
