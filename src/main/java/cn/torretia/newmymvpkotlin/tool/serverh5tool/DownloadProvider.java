/*
 * A FileProvider whose authority is the package name plus ".downloadprovider", matching its
 * manifest entry; getUriForFile passes straight through for a file's content URI.
 */
package cn.torretia.newmymvpkotlin.tool.serverh5tool;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadProvider extends FileProvider {
    public static String getAuthor(Context context) {
        return context.getPackageName() + ".downloadprovider";
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
