// Stand-in for the baijiahulian image cropper library's PhotoInfo (not served): a picked photo.
package com.baijiahulian.common.cropperv2.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
