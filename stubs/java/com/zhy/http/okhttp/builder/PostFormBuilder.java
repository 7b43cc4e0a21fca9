// Stand-in for OkHttpUtils' form POST builder (com.zhy:okhttputils): files go as a multipart form.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String url;
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    public RequestCall build() {
        // With no files this builds a multipart body with no parts, which okhttp3 rejects; the
        // library sends a plain form body in that case.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            String filename = fileNames.get(i)[1];
            String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
            if (type == null) {
                type = "application/octet-stream";
            }
            multipart.addFormDataPart(fileNames.get(i)[0], filename,
                    RequestBody.create(MediaType.parse(type), files.get(i)));
        }
        return new RequestCall(new Request.Builder().url(url).post(multipart.build()).build());
    }
}
