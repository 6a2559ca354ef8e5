package com.ixnotix.smallballoon.util;

import android.util.Base64;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.httpmodule.http.interactor.CommonLoader;
import com.ixnotix.smallballoon.BackendProcess;
import com.ixnotix.smallballoon.api.param.GetQiniuTokenParam;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.ixnotix.smallballoon.BackendProcess.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadQiniuUtilTest {

    /** Uploads the pictures and gives the sorted keys, or the error codes, as reported. */
    private static String upload(String token, List<LocalMedia> pictures) throws Exception {
        final String[] answer = new String[1];
        UploadQiniuUtil.getInstance().uploadFile(token, pictures, new UploadQiniuUtil.UploadQiniuCallBack() {
            @Override
            public void onSuccess(List<String> result) {
                List<String> keys = new ArrayList<>(result);
                Collections.sort(keys);
                answer[0] = keys.toString();
            }

            @Override
            public void onError(String code) {
                answer[0] = answer[0] == null ? code : answer[0] + "," + code;
            }
        });
        await(() -> answer[0] != null);
        Thread.sleep(300);
        BackendProcess.idleMain();
        return answer[0];
    }

    @Test
    public void picturesReachTheServerWithAnIssuedTokenOnly() throws Exception {
        BackendProcess.start();
        final String[] token = new String[1];
        CommonLoader.get(new GetQiniuTokenParam(), RuntimeEnvironment.getApplication(), result ->
                token[0] = String.valueOf(result.getFormatedBean(Map.class).get("token")));
        await(() -> token[0] != null);

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        byte[][] bytes = {"first picture".getBytes("UTF-8"), new byte[6000]};
        bytes[1][5999] = 7;
        List<LocalMedia> pictures = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            File file = new File(dir, "qiniu" + i + ".jpg");
            Files.write(file.toPath(), bytes[i]);
            pictures.add(new LocalMedia(file.getPath()));
        }
        assertEquals("[qiniu0.jpg, qiniu1.jpg]", upload(token[0], pictures));
        for (int i = 0; i < bytes.length; i++) {
            assertEquals(String.valueOf(bytes[i].length), BackendProcess.next("QINIU qiniu" + i + ".jpg"));
            try (InputStream in = new URL(NetCenter.BASE_URL + "img/qiniu" + i + ".jpg").openStream()) {
                assertArrayEquals(bytes[i], in.readAllBytes());
            }
        }

        String policy = Base64.encodeToString("{\"scope\":\"smallballoon\",\"deadline\":4102444800}".getBytes("UTF-8"),
                Base64.URL_SAFE | Base64.NO_WRAP);
        assertEquals("401", upload("standin:forged:" + policy, pictures));
    }
}
