/*
 * Builds a content URI for an app file through the FileProvider whose authority is the package
 * name plus ".appfileprovider", so the file can be shared with other apps.
 */
package com.oh.device.support;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.oh.framework.app.base.BaseApplication;

import java.io.File;

/**
 * 提供管理应用内文件权限的FileProvider
 *
 */
public class AppFileProvider extends FileProvider {

    public static Uri getUri(@NonNull File file) {
        return getUriForFile(BaseApplication.appContext, BaseApplication.appContext.getPackageName() + ".appfileprovider", file);
    }

}
