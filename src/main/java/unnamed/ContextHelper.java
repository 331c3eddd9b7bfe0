/*
 * All methods are static and keep no state. getLoginPackages asks PackageManager about each listed
 * package on every call and keeps, in list order, those it resolves. The other two methods only
 * wrap an okio source in BufferedSource or forward to TableSchema.read.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Context helpers. getLoginPackages lists the installed Velveza apps that share NAS logins
 * with each other (this app included), in the order of the showFlag positions.
 */
public final class ContextHelper {
    /** The apps that share logins; index i is position i of a showFlag string. */
    public static final String[] LOGIN_PACKAGES = {
            "com.velveza.aidata.plus",
            "as.arc.aicontrol",
            "com.velveza.aifoto.plus",
            "com.velveza.aivideo",
            "com.velveza.airemote",
            "com.velveza.aidownload",
            "com.velveza.aimusics",
            "com.velveza.aisecure.plus",
    };

    private ContextHelper() {
    }

    /** The installed login-sharing apps; always holds this app's own package. */
    public static ArrayList<String> getLoginPackages(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        // A null context gives an empty list, the only case where this app's own package is
        // missing.
        if (context == null) {
            return packages;
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : LOGIN_PACKAGES) {
            // This app's own package is added without a lookup.
            if (pkg.equals(context.getPackageName())) {
                packages.add(pkg);
                continue;
            }
            try {
                // Only success matters here: the returned info is not used, and
                // NameNotFoundException means the package is absent.
                pm.getPackageInfo(pkg, 0);
                packages.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        // When this app is not in LOGIN_PACKAGES, it goes last, after every listed app that was
        // found.
        if (!packages.contains(context.getPackageName())) {
            packages.add(context.getPackageName());
        }
        return packages;
    }

    /** A buffered reader over the okio source; closing it closes the source. */
    public static BufferedSource buffer(okio.Source source) {
        return new BufferedSource(okio.Okio.buffer(source));
    }

    /** Reads the schema of table `tableName` as it is in the connection's file. */
    public static TableSchema readTableSchema(ResolvedTarget connection, String tableName) {
        return TableSchema.read(connection, tableName);
    }
}
