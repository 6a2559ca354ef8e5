/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves here: one picked
 * picture, by its file path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    /**
     * Only the compressed path is kept, unlike PictureSelector's LocalMedia.
     */
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
