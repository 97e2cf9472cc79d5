/*
 * Replacement of Google's expansion downloader library, which no registry serves: only the call
 * that this app makes, written from its callers.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

public class DownloaderClientMarshaller {
    /**
     * Starts serviceClass while the main expansion file, main.<versionCode>.<package>.obb in the
     * app's obb folder, is missing; once it is there, starts nothing. The caller's intent isn't
     * used here.
     */
    public static void startDownloadServiceIfRequired(Context context, Intent intent,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        File mainFile = new File(context.getObbDir(),
                "main." + versionCode + "." + packageName + ".obb");
        // Only the file's presence decides here and nothing is returned; Google's library returns
        // a status code such as NO_DOWNLOAD_REQUIRED.
        if (!mainFile.exists()) {
            context.startService(new Intent(context, serviceClass));
        }
    }
}
