/*
 * Callback that AppsAdapter fires with each bound row's app name and package.
 */
package app.gartelor.voicelockscreen.commongift;

/**
 * Told of each app row that is shown, so the row's app can be checked for install or removal.
 */
public interface AppInstallListiner {
    void appInstall(String appName, String packageName);
}
