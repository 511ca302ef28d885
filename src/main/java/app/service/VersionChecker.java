/*
 * Detects whether the installed app version differs from the one last saved under config key
 * ConfigS4. The constructor reads the current versionName once. hasVersionChanged compares it with
 * the stored value and saveVersion stores it, so the comparison must run before saving, because
 * afterwards both match.
 */
package app.service;

import android.content.Context;
import android.content.pm.PackageManager;

import app.database.ConfigDbHelper;
import app.logging.ErrorReporter;

/**
 * Class responsible for checking if a new version of the app has been installed.
 */
public class VersionChecker {

    public Context context;
    public ErrorReporter logger;
    public String versionName = "";

    public VersionChecker(Context context){
        this.context = context;
        this.logger = new ErrorReporter(context);
        try {
            // If the package lookup fails, versionName stays empty and the error is logged.
            versionName = (context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.reportError(VersionChecker.class.getSimpleName(),VersionProbe.class.getSimpleName(),e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean hasVersionChanged(){
        String installedVersion = new ConfigDbHelper(context).getConfigValue("ConfigS4");
        return !installedVersion.equals(versionName);
    }

    public void saveVersion(){
        new ConfigDbHelper(context).updateConfigValue("ConfigS4", versionName);
    }

}
