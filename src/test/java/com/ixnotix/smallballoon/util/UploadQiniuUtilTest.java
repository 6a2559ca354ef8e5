package com.ixnotix.smallballoon.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixnotix.smallballoon.BackendProcess.await;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class UploadQiniuUtilTest {

    @Test
    public void uploadOfAMissingFileReachesOnError() throws Exception {
        final String[] code = new String[1];
        UploadQiniuUtil.getInstance().uploadFile("no-token", "/no/such/dir/pic.jpg", new UploadQiniuUtil.UploadQiniuCallBack() {
            @Override
            public void onSuccess(List<String> result) {
                code[0] = "success";
            }

            @Override
            public void onError(String error) {
                code[0] = error;
            }
        });
        await(() -> code[0] != null);
        assertNotNull(Integer.valueOf(code[0]));
    }
}
