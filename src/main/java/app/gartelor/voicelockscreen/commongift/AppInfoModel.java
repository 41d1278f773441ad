/*
 * A plain holder for one row's icon resource id, name, detail text and package name, filled
 * through setters and read by AppsAdapter.
 */
package app.gartelor.voicelockscreen.commongift;

/**
 * One app row of the more apps list.
 */
public class AppInfoModel {
    /**
     * A drawable resource id, passed as is to setImageResource.
     */
    private int icon;
    private String appname;
    private String detail;
    /**
     * Used to build the row's store link and handed to the install listener.
     */
    private String packageName;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }
}
