package com.zalsano.hetcongres.tasks;

import android.content.Context;

import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes sure an image's file is there: downloads it from its URL when it isn't. True when the file
 * is there.
 */
public class CheckAndDownloadImageTask extends BaseAsyncTask<Boolean> {

    private final int imageId;
    private final String url;

    public CheckAndDownloadImageTask(Context context, int imageId, String url) {
        super(context);
        this.imageId = imageId;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File file = ImageUtils.getImageFile(imageId);
        if (file.exists()) {
            return true;
        }
        try {
            NetworkResponse response = Network.doRequest(new NetworkRequest(url, null, NetworkRequest.Method.GET, null));
            int code = response.getResponseCode();
            if (code < 200 || code >= 300) {
                return false;
            }
            // written aside first, so a broken download leaves no file
            File part = new File(file.getPath() + ".part");
            InputStream in = response.connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            return part.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
