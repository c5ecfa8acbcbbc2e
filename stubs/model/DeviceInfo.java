// Stand-in for the LinkedME deep-link SDK's device description (not served by a registry): the
// phone's brand, model, Android version and screen, and the record of them the SDK keeps.
package model;

public class DeviceInfo {
    private final String brand;
    private final String model;
    private final String osVersion;
    private final int screenWidth;
    private final int screenHeight;
    private final int screenDensity;
    private String graphicData;

    public DeviceInfo(String brand, String model, String osVersion, int screenWidth, int screenHeight,
                      int screenDensity) {
        this.brand = brand;
        this.model = model;
        this.osVersion = osVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.screenDensity = screenDensity;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenDensity() {
        return screenDensity;
    }

    public void setGraphicData(String graphicData) {
        this.graphicData = graphicData;
    }
}
