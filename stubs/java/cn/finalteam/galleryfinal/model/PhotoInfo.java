/*
 * Stand-in for cn.finalteam.galleryfinal.model.PhotoInfo (GalleryFinal, not served): the picked
 * photo's file path.
 */
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
