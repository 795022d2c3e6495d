/*
 * These tests start the app as a user with a finished profile, hand an Answers recorder to a
 * Presenter, fire one request, then poll the host until the recorder holds a result or an error.
 * The upload test takes the token that getQNToken hands back, uploads a temporary file through
 * QiniuHelper and reads the stored bytes back from the backend by the returned key. The empty-page
 * test asks a brand-new user for their own secrets and expects the failure path with code 100.
 */
package com.ralvovio.hollow.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ImgIndex;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.interfaxx.UploadSortListener;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.retrofit.ResultException;
import com.ralvovio.hollow.utils.QiniuHelper;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** The app's requests and uploads reach the backend replacement its settings name. */
public class BackendTest extends AppTestBase {

    /** Records what a presenter hands back to its page. */
    static class Answers implements ViewCallBack<ResponseInfo> {
        /**
         * Overwritten by either success callback, so only the latest answer is kept; null until
         * the presenter answers, which is what the polls wait on.
         */
        ResponseInfo ui;
        String tag;
        Throwable error;

        @Override public void onInvalidateUI(ResponseInfo response, String tag) { ui = response; this.tag = tag; }
        @Override public void onInvalidateListAndMore(ResponseInfo response, String tag, int count) { ui = response; this.tag = tag; }
        /**
         * The count argument is ignored; only the throwable is kept.
         */
        @Override public void onError(Throwable throwable, int count) { error = throwable; }
    }

    @Test
    public void pictureUploadedWithTheServedTokenIsKeptAndServedBack() throws Exception {
        AppHost host = new AppHost();
        String uid = host.launchAs("上传者", "1");
        Answers answers = new Answers();
        Presenter presenter = new Presenter();
        presenter.attachView(answers);
        presenter.getQNToken(uid);
        // Polls for up to 5000 ms; the token is read only once ui is set.
        host.until(() -> answers.ui != null, 5000);
        String token = (String) answers.ui.getData();

        File picture = File.createTempFile("pic", ".png");
        // Twelve fixed bytes; the same array is compared with what the backend serves back, so
        // they only need to match exactly.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};
        Files.write(picture.toPath(), bytes);
        // A one-slot array, because the anonymous listener can only write to an effectively final
        // variable.
        final List<ImgIndex>[] uploaded = new List[1];
        QiniuHelper.uploadImg(uid, Collections.singletonList(picture.getPath()), token, new UploadSortListener() {
            @Override public void success(List<ImgIndex> url) { uploaded[0] = url; }
            @Override public void filed() { throw new AssertionError("upload failed"); }
        });
        host.until(() -> uploaded[0] != null, 10000);

        // The stored key has to begin with the uid and an underscore, and the same key, appended
        // to the base URL, fetches the file.
        String key = uploaded[0].get(0).getPath();
        assertTrue(key, key.startsWith(uid + "_"));
        try (InputStream in = new URL(Backend.start().baseUrl() + key).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
    }

    @Test
    public void emptyPageArrivesAsNoDataError() {
        AppHost host = new AppHost();
        String uid = host.launchAs("空列表", "2");
        Answers answers = new Answers();
        Presenter presenter = new Presenter();
        presenter.attachView(answers);
        // Page 1 of a user who has posted nothing, so the list comes back empty.
        presenter.getMySecret(uid, 1);
        host.until(() -> answers.error != null, 5000);
        assertEquals(100, ((ResultException) answers.error).getCode());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read reports end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
